package ru.dalnomex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
	public static final class permission {
		/**
		 * GCM message permission, prefixed with the application id.
		 */
		public static final String C2D_MESSAGE="ru.dalnomex.permission.C2D_MESSAGE";
	}
}
