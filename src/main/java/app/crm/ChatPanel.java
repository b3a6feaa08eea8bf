package app.crm;

import android.content.Context;

import java.util.Map;

/**
 * Progress reports of the CRM session (login, tracking start and stop, saves) with the keys of
 * the step; CrmController receives them.
 */
public interface ChatPanel {
    void onProgress(Context context, int progress, Map<String, String> appAuthorKeys);
}
