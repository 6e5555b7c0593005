package com.albenex.starprinter.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.albenex.starprinter.PrintUtils;
import com.albenex.starprinter.PrinterSettingManager;
import com.albenex.zendeyo.model.Element;

/**
 * Runs print jobs off the main thread. IntentService queues intents and handles them one at a time
 * on a single worker thread.
 */
public class PrintIntentService extends IntentService {
    private static final String ACTION_PRINT = "com.albenex.starprinter.service.action.PRINT";
    private static final String EXTRA_ELEMENT = "com.albenex.starprinter.service.extra.ELEMENT";

    public PrintIntentService() {
        // This name is given to the worker thread.
        super("PrintIntentService");
    }

    /**
     * Starts this service to perform action Print with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startPrinting(Context context, Element element) {
        Intent intent = new Intent(context, PrintIntentService.class);
        intent.setAction(ACTION_PRINT);
        Bundle bundle = new Bundle();
        // The Element is stored as Serializable, so every object it refers to must also be
        // Serializable, or building the intent fails.
        bundle.putSerializable(EXTRA_ELEMENT, element);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            intent.getAction();
            // Extras are assumed present because startPrinting always sets them.
            handleActionPrint((Element) intent.getExtras().getSerializable(EXTRA_ELEMENT));
        }
    }

    /**
     * Handle action Print in the provided background thread with the provided
     * parameters.
     */
    private void handleActionPrint(Element element) {
        PrinterSettingManager manager = new PrinterSettingManager(this);
        // Null settings mean no printer is set up, so nothing is printed.
        if (manager.getPrinterSettings() != null) {
            PrintUtils print = new PrintUtils(element);
            print.print(this);
        } else {
            // Shown from the main thread, as this worker thread's loop ends when the service stops.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Please configure the printer from settings.",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
