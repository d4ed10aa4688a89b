// Stand-in for RongCloud IMLib Conversation (conversation types only).
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE, CUSTOMER_SERVICE
    }
}
