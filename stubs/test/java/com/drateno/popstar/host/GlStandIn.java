/*
 * Stand-in for the device's OpenGL ES 2.0 driver (a renderer): a proxy that accepts every call.
 * It answers success where libGDX checks (shader compile and link, framebuffer status), hands out
 * object ids and a version string, and returns zero for everything else. Nothing is drawn.
 */
package com.drateno.popstar.host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

final class GlStandIn {
	private static int nextId = 1;

	private GlStandIn() {
	}

	@SuppressWarnings("unchecked")
	static <T> T create(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
			String name = method.getName();
			Class<?> result = method.getReturnType();
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				((IntBuffer) args[2]).put(0, 1);
			} else if (name.equals("glCheckFramebufferStatus")) {
				return GL20.GL_FRAMEBUFFER_COMPLETE;
			} else if (name.equals("glGetString")) {
				return "OpenGL ES 2.0 stand-in";
			} else if (name.startsWith("glCreate") || name.startsWith("glGen") && result == int.class) {
				return nextId++;
			} else if (name.equals("toString")) {
				return "GlStandIn";
			} else if (name.equals("hashCode")) {
				return System.identityHashCode(proxy);
			} else if (name.equals("equals")) {
				return proxy == args[0];
			}
			if (result == String.class) return "";
			if (result == boolean.class) return false;
			if (result == int.class) return 0;
			if (result == float.class) return 0f;
			if (result == long.class) return 0L;
			return null;
		});
	}
}
