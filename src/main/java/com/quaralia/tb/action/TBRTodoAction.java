/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.quaralia.tb.action;

public class TBRTodoAction
{
}
