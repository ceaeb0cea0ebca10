package com.galrenor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import standin.AiProviders;
import standin.StandInServer;
import unnamed.AIMessage;
import unnamed.ApiException;
import unnamed.ApiProvider;
import unnamed.ContentEvent;
import unnamed.FinishEvent;
import unnamed.Role;

/**
 * A chat with an external provider and the user's key (the registry's ApiProvider): the answer
 * streams in as content events and ends with a finish event; a refused key is an ApiException.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiProviderTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("host.api.openai.com", server.urlFor("api.openai.com"));
    }

    @After
    public void stopServer() {
        System.clearProperty("host.api.openai.com");
        AiProviders.REFUSED_KEYS.clear();
        server.close();
    }

    private static List<Object> chat(String key) throws Exception {
        ApiProvider provider = new ApiProvider(ApplicationProvider.getApplicationContext(), key, "gpt-4o-mini", 3);
        List<AIMessage> messages = List.of(new AIMessage(Role.USER, "What is 2+2?", null, null, 12));
        @SuppressWarnings("unchecked")
        Flow<Object> flow = (Flow<Object>) (Object) provider.sendRequest(messages, "gpt-4o-mini", "openai", null);
        return (List<Object>) (Object) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> FlowKt.toList(flow, new ArrayList<>(), k));
    }

    @Test
    public void streamsTheAnswerAndRefusesAWrongKey() throws Exception {
        List<Object> events = chat("sk-good");
        StringBuilder answer = new StringBuilder();
        for (Object event : events) {
            if (event instanceof ContentEvent) {
                answer.append(((ContentEvent) event).text);
            }
        }
        assertTrue("answer: " + answer, answer.length() > 0);
        assertTrue(events.get(events.size() - 1) instanceof FinishEvent);

        AiProviders.REFUSED_KEYS.add("sk-wrong");
        try {
            chat("sk-wrong");
            throw new AssertionError("a refused key must fail");
        } catch (ApiException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("API request failed: 401"));
        }
    }
}
