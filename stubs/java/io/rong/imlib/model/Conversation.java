// Stand-in for the RongCloud IM SDK (outside SDK), written from the app's calls.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP, SYSTEM
    }
}
