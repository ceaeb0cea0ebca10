package com.galrenor.ai;

import android.content.Intent;
import android.os.Bundle;

import kotlin.text.StringsKt;
import unnamed.HostActivity;

/**
 * ProcessTextActivity — started when the user selects text in another app
 * and picks this app from the text selection menu.
 *
 * It has no layout: it extracts the text, forwards it to ChatActivity
 * pre-filled in the input bar, then finishes.
 */
public final class ProcessTextActivity extends HostActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CharSequence raw = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
        // Trimmed, so whitespace-only selections are treated as empty.
        String text = raw != null ? StringsKt.trim((CharSequence) raw.toString()).toString() : null;

        // Nothing to forward; closes without opening chat.
        if (text == null || text.isEmpty()) {
            finish();
            return;
        }

        // Forward the text to ChatActivity so it appears pre-filled in the
        // input bar.
        Intent intent = new Intent(this, ChatActivity.class);
        // NEW_TASK is needed when starting from outside the app's task. CLEAR_TOP removes
        // activities above an existing ChatActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("prompt_prefix",        text);
        intent.putExtra("request_input_focus",   true);
        startActivity(intent);
        // Finishes so this activity does not remain in the back stack.
        finish();
    }
}
