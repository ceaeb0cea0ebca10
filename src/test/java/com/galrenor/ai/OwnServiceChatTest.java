/*
 * Sends a one-message chat through ApiProvider2 to a local server and checks that a refused
 * request surfaces as an ApiException carrying the server's error code. startServer points the
 * app's hosts at the server, and stopServer clears every host property before closing it. chat
 * collects the whole returned Flow on the test thread, so an error raised while streaming is
 * thrown out of chat itself. The test registers a new free account, stores its API key and asks
 * for a model above that plan.
 */
package com.galrenor.ai;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import unnamed.AIMessage;
import unnamed.ApiException;
import unnamed.ApiProvider2;
import unnamed.Role;
import unnamed.SubscriptionManager;

/**
 * A chat through the app's own service (ApiProvider2, Bearer api_key, streamed events): a refused
 * request ends the stream with the server's error code (the streamed answer: ChatScreenTest).
 */
@RunWith(RobolectricTestRunner.class)
public class OwnServiceChatTest {
    private StandInServer server;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start().pointAppHere();
    }

    @After
    public void stopServer() {
        // Clears host.<name> for every name in HOSTS, because system properties stay set for the
        // rest of the JVM.
        for (String host : StandInServer.HOSTS) System.clearProperty("host." + host);
        server.close();
    }

    private List<Object> chat(String text, String model) throws Exception {
        List<AIMessage> messages = List.of(new AIMessage(Role.USER, text, null, null, 12));
        @SuppressWarnings("unchecked")
        Flow<Object> flow = (Flow<Object>) new ApiProvider2(context).sendRequest(messages, model, null, null);
        // toList gathers every emitted item. runBlocking rethrows the exception the flow ends
        // with, which is how the ApiException reaches the test.
        return (List<Object>) (Object) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> FlowKt.toList(flow, new ArrayList<>(), k));
    }

    @Test
    public void aModelAboveThePlanEndsWithTheServerErrorCode() throws Exception {
        // Registers a fresh account on the server and stores the returned API key, so the request
        // below is sent as that free-plan user.
        SubscriptionManager.setApiKey(context, server.app.register("bob@mail.example", "pw-123456").apiKey);
        try {
            chat("Hi", "claude-sonnet-4-5");
            // Reaching this line means the stream finished without error, which the test treats as
            // a failure.
            throw new AssertionError("a premium model on the free plan must fail");
        } catch (ApiException e) {
            // The message joins the error code, the required tier and a boolean flag with vertical
            // bars.
            assertEquals("MODEL_NOT_AVAILABLE_FOR_TIER|premium|true", e.getMessage());
        }
    }
}
