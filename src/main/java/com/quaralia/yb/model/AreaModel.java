/*
 * Holds one tab entry parsed from JSON: its title, icon address and page URL.
 */
package com.quaralia.yb.model;

public class AreaModel {
    public String Title; //icon对应的标题
    public String Icon; //icon图标地址，为空时使用本地资源图片
    public String Url; //icon对应的访问地址
}
