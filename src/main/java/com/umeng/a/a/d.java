/*
 * Holds a text payload, set directly or built from a throwable's stack traces, and copies it to
 * and from JSON under "date", "time" and "context", together with the inherited f and g. a()
 * refuses a null payload before deferring to the superclass check. b(JSONObject) reads the three
 * keys back in order.
 */
package com.umeng.a.a;

import com.umeng.common.a_2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public final class d extends o implements h {
    public String a;
    private final String b = "context";

    public d() {
    }

    public d(Throwable throwable) {
        this.a = a(throwable);
    }

    public d(String content) {
        this.a = content;
    }

    /**
     * 把异常及其所有 cause 的堆栈写成一个字符串
     */
    private static String a(Throwable throwable) {
        String trace = null;
        if (throwable != null) {
            try {
                Writer stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                throwable.printStackTrace(printWriter);
                // The loop prints each cause's trace in turn, down to the root.
                for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
                    cause.printStackTrace(printWriter);
                }
                trace = stringWriter.toString();
                printWriter.close();
                stringWriter.close();
            } catch (Exception e) {
                // On failure the method returns null, and a() then rejects the object.
                e.printStackTrace();
            }
        }
        return trace;
    }

    @Override
    public final void a(JSONObject json) throws JSONException {
        json.put("date", f);
        json.put("time", g);
        json.put("context", this.a);
    }

    @Override
    public final boolean a() {
        if (this.a == null) {
            a_2.b("MobclickAgent", "mContent is not initialized");
            return false;
        }
        return super.a();
    }

    @Override
    public final void b(JSONObject json) {
        // A null object is ignored. getString throws on a missing key, so the fields before it
        // keep their new values: JSON with date and time but no context updates f and g and leaves
        // a unchanged.
        if (json != null) {
            try {
                f = json.getString("date");
                g = json.getString("time");
                this.a = json.getString("context");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
