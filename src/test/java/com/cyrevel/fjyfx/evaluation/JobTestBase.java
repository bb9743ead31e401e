package com.cyrevel.fjyfx.evaluation;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;

import stubs.host.AppConsole;
import stubs.host.Phone;
import stubs.server.StubServer;

/** Starts the stand-in server on a free loopback port, points the app at it, and opens the app. */
public abstract class JobTestBase {
    protected StubServer server;
    protected Phone phone;

    @Before
    public void startServerAndApp() throws IOException {
        server = StubServer.start(0);
        AppConsole.useServer(server);
        phone = new Phone();
        phone.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Types the account (password 123456 for every account of data.json) and taps 登录. */
    protected Activity logIn(String userCode) {
        phone.type("et_login_user_name", userCode);
        phone.type("et_login_password", "123456");
        phone.tap("bt_login", 1);
        return phone.top();
    }

    /** Whether the screen shows a line "key" or "id: key". */
    protected boolean shows(String text) {
        for (String line : phone.screen().split("\n")) {
            if (line.equals(text) || line.endsWith(": " + text)) return true;
        }
        return false;
    }

    /** Opens the app menu item called name from the centre "+" (a student's 应用 tab). */
    protected void openApp(String name) {
        phone.tap("iv_navigation", 3);
        phone.tap("iv_fun", appIndex(name));
    }

    /** The place of the app item called name in the app grid (its icon is the line above the name). */
    protected int appIndex(String name) {
        String[] lines = phone.screen().split("\n");
        int n = 0;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("iv_fun")) {
                n++;
                if (i + 1 < lines.length && lines[i + 1].equals(name)) return n;
            }
        }
        throw new IllegalArgumentException(name);
    }
}
