package com.quaralia.webloader;

import com.quaralia.mobileoa.actys.MOABaseActivity;

/** Base of the screens that host an EJSFragment page. */
public class EJSBaseActivity extends MOABaseActivity {
}
