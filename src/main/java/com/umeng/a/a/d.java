package com.umeng.a.a;

import com.umeng.common.a_2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a text payload, usually a stack trace, written under the "context" key beside the
 * inherited "date" and "time" values.
 */
public final class d extends o implements h {
    public String a;
    private final String b = "context";

    public d() {
    }

    public d(Throwable th) {
        this.a = a(th);
    }

    public d(String str) {
        this.a = str;
    }

    /**
     * 把异常及其所有 cause 的堆栈写成一个字符串
     */
    private static String a(Throwable th) {
        String str = null;
        if (th != null) {
            try {
                Writer stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                th.printStackTrace(printWriter);
                // Each cause in the chain is printed in full after the top-level trace.
                for (Throwable th2 = th.getCause(); th2 != null; th2 = th2.getCause()) {
                    th2.printStackTrace(printWriter);
                }
                str = stringWriter.toString();
                printWriter.close();
                stringWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null for a null throwable or when writing the trace fails.
        return str;
    }

    @Override
    public final void a(JSONObject jSONObject) throws JSONException {
        jSONObject.put("date", f);
        jSONObject.put("time", g);
        jSONObject.put("context", this.a);
    }

    @Override
    public final boolean a() {
        // A record without content is rejected before the inherited check runs.
        if (this.a == null) {
            a_2.b("MobclickAgent", "mContent is not initialized");
            return false;
        }
        return super.a();
    }

    @Override
    public final void b(JSONObject jSONObject) {
        // A null object leaves every field unchanged. A missing key stops at that point, so
        // earlier fields may already be overwritten.
        if (jSONObject != null) {
            try {
                f = jSONObject.getString("date");
                g = jSONObject.getString("time");
                this.a = jSONObject.getString("context");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
