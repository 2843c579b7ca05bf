package com.quaralia.mobileoa.utils;

import java.util.Arrays;
import java.util.List;

/** Methods served by the frame platform rather than by the OA service. */
public class FrmInterfaceList {
	public static final List<String> frameIntefaceArray = Arrays.asList("User_Login", "User_GetPhoto",
			"User_UploadPhoto", "App_GetNewVersion");
}
