/*
 * Assembles the calculator screen from its controllers and ties them to the activity lifecycle.
 * onCreate passes one ExpressionGraph to both the canvas controller and the save button
 * controller, so the two share the same graph. It creates the billing helper before the ad
 * controller that takes it, then tries to restore the last session. Pausing saves the session, and
 * activity results go to billing first.
 */
package com.syouth.acalc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.json.JSONException;

import java.io.IOException;

import unnamed.BillingHelper;
import unnamed.CalcButtonController;
import unnamed.ExpressionGraph;
import unnamed.HorizontalListSetup;
import unnamed.InterstitialAdController;
import unnamed.CanvasController;
import unnamed.KeypadController;
import unnamed.NavigationController;

/**
 * The calculator screen: the canvas of nodes, the keypad, the save button and the drawer. The last
 * session is restored on create and saved when the screen is left.
 */
public class MainActivity extends Activity {
    private CanvasController canvasController;
    private BillingHelper billingHelper;
    private InterstitialAdController adController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ExpressionGraph graph = new ExpressionGraph(this);
        RecyclerView keypadList = findViewById(R.id.keypad_list);
        // The keypad layout is inflated without a parent, and this one view goes both to
        // HorizontalListSetup and to KeypadController, so both work on the same keypad.
        ViewGroup keypadView = (ViewGroup) getLayoutInflater().inflate(R.layout.keypad, null);
        new HorizontalListSetup(keypadList, keypadView);
        canvasController = new CanvasController(new KeypadController(keypadView), findViewById(R.id.canvas), graph);
        new NavigationController(this, canvasController);
        new CalcButtonController(this, findViewById(R.id.save_button), graph);
        billingHelper = new BillingHelper(this);
        // Must come after billingHelper is assigned, because the ad controller receives it.
        adController = new InterstitialAdController(this, billingHelper);
        try {
            // Runs last in onCreate, after every controller has been built.
            canvasController.restoreLastSession();
        } catch (IOException | JSONException e) {
            // No last session was saved yet.
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves on every pause, not only when the activity finishes, so any way of leaving the
        // screen stores the current state.
        canvasController.saveSession();
    }

    /**
     * Coming back to the screen may show an ad again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        adController.resetAdShown();
        adController.maybeShowAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing sees the result first; only a result it does not consume reaches the default
        // handling.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingHelper.dispose();
    }
}
