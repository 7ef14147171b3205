// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: no push service here, so a subscription is only remembered.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's one push messaging client; keeps the topics it has subscribed to.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Subscribes to the topic; subscribing again to the same topic changes nothing.
     */
    public synchronized void subscribeToTopic(String topic) {
        // Only recorded locally and returns nothing; real Firebase subscribes through its server
        // and returns a Task.
        topics.add(topic);
    }

    /**
     * Returns a copy of the topics subscribed to so far.
     */
    public synchronized Set<String> getSubscribedTopics() {
        return new HashSet<>(topics);
    }
}
