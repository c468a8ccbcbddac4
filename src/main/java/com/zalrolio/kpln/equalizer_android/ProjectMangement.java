/*
 * Holds one public static int, check, starting at 1.
 */
package com.zalrolio.kpln.equalizer_android;

public class ProjectMangement {
	public static int check = 1;
}
