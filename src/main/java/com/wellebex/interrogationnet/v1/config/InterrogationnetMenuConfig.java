/*
 * Builds the chat input panel's function menu from a JSON array in a raw resource. getChatMenuList
 * reads and parses the whole resource on every call, then keeps the entries whose funCode matches
 * one of the requested codes, in the order of the codes. If the resource cannot be read, the error
 * is logged and the menu comes out empty.
 */
package com.wellebex.interrogationnet.v1.config;

import com.alibaba.fastjson.JSON;
import com.wellebex.core.app.Ioc;
import com.wellebex.ui.chatwidget.entity.ChatFunctionRes;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入面板的功能菜单配置：raw 资源中的 JSON 列表，按菜单编码选取
 */
public class InterrogationnetMenuConfig {
	private static InterrogationnetMenuConfig instance;

	public static synchronized InterrogationnetMenuConfig getInstance() {
		if (instance == null) {
			instance = new InterrogationnetMenuConfig();
		}
		return instance;
	}

	/**
	 * The entries of the raw configuration whose code is among codes, in the order of codes; an
	 * unknown code is skipped.
	 */
	public List<ChatFunctionRes> getChatMenuList(String[] codes, int rawRes) {
		List<ChatFunctionRes> result = new ArrayList<>();
		List<ChatFunctionRes> all = JSON.parseArray(readRaw(rawRes), ChatFunctionRes.class);
		for (String code : codes) {
			for (ChatFunctionRes fun : all) {
				// A code that matches several entries adds all of them, and a code listed twice
				// adds its entries twice. A null code would throw, since equals is called on it.
				if (code.equals(fun.getFunCode())) {
					result.add(fun);
				}
			}
		}
		return result;
	}

	private static String readRaw(int rawRes) {
		try (InputStream in = Ioc.getIoc().getApplication().getResources().openRawResource(rawRes)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// Reads until read returns -1 and copies only the n bytes filled on each pass.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			Ioc.getIoc().getLogger().e(e);
			// An empty JSON array, so parseArray yields an empty list and the caller gets an empty
			// menu instead of an exception.
			return "[]";
		}
	}
}
