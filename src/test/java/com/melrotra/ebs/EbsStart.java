package com.melrotra.ebs;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under its host (Robolectric): see README. Properties: ebs.data (the backend
 * stand-in's data folder), ebs.activity (optional: a manifest activity to start by explicit intent
 * instead of the launcher), ebs.steps (steps separated by ";", see AppWalker), ebs.location (optional:
 * the device's position, see README).
 */
@RunWith(RobolectricTestRunner.class)
public class EbsStart {
    @Test
    public void start() {
        File data = new File(System.getProperty("ebs.data", "src/test/resources/start"));
        AppWalker.backend().setDataDir(data);
        if (!System.getProperty("ebs.location", "").isEmpty()) { // the user lets the app use the device's position
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        String activity = System.getProperty("ebs.activity", "");
        AppWalker walker = activity.isEmpty() ? AppWalker.launch(data) : AppWalker.start(new Intent().setComponent(
                new ComponentName(RuntimeEnvironment.getApplication(), activity.startsWith(".") ? "com.melrotra.ebs" + activity : activity)));
        System.out.println("== " + walker.describe());
        int sent = printSent(0);
        for (String step : System.getProperty("ebs.steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                walker.step(step.trim());
                System.out.println("> " + step.trim());
                System.out.println("== " + walker.describe() + (walker.lastToast() != null ? " toast: " + walker.lastToast() : ""));
                sent = printSent(sent);
            }
        }
    }

    /** Prints what the app sent to the backend stand-in since the first request not yet printed. */
    private static int printSent(int from) {
        java.util.List<backend.BackendServer.Request> requests = AppWalker.backend().requests();
        for (int i = from; i < requests.size(); i++) {
            System.out.println("-> " + requests.get(i));
        }
        return requests.size();
    }
}
