/*
 * Static pass-throughs to NotificationChannel's conversation methods, which exist only from API
 * level 30, so callers need that level.
 */
package app.core;

import android.app.NotificationChannel;

public abstract class ChannelConversationHelper {

   public static String getConversationId(NotificationChannel channel) {
      return channel.getConversationId();
   }

   public static String getParentChannelId(NotificationChannel channel) {
      return channel.getParentChannelId();
   }

   public static boolean isImportantConversation(NotificationChannel channel) {
      return channel.isImportantConversation();
   }

   /**
    * Marks the channel as a conversation under the given parent channel id, with conversationId
    * naming the conversation.
    */
   public static void setConversationId(NotificationChannel channel, String parentChannelId, String conversationId) {
      channel.setConversationId(parentChannelId, conversationId);
   }
}
