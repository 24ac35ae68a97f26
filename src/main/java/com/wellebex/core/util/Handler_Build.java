/*
 * Loads the system partition's build.prop into a Properties table when constructed and answers key
 * lookups, returning the caller's default for missing keys. The constructor throws IOException if
 * the file can't be opened or read.
 */
package com.wellebex.core.util;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Environment;

import com.ali.fixHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class Handler_Build {
	
	private Properties properties= new Properties();
	
	static {
		fixHelper.fixfunc(new int[]{255, 1});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}
	
	public Handler_Build() throws IOException{
		FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
		try {
			properties.load(in);
		} finally {
			// The finally closes the stream even when load throws.
			in.close();
		}
	}
	public String getProperty( String key,String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}
