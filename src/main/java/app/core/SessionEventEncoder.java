/*
 * Firebase ObjectEncoder that writes a crash session event as six named fields, in this order:
 * timestamp, type, app, device, log and rollouts. It uses one shared INSTANCE and constant field
 * descriptors.
 */
package app.core;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class SessionEventEncoder implements ObjectEncoder {

   public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();
   public static final FieldDescriptor TIMESTAMP = FieldDescriptor.of("timestamp");
   public static final FieldDescriptor TYPE = FieldDescriptor.of("type");
   public static final FieldDescriptor APP = FieldDescriptor.of("app");
   public static final FieldDescriptor DEVICE = FieldDescriptor.of("device");
   public static final FieldDescriptor LOG = FieldDescriptor.of("log");
   public static final FieldDescriptor ROLLOUTS = FieldDescriptor.of("rollouts");


   @Override
   public final void encode(Object value, Object output) throws IOException {
      CrashSessionEvent event = (CrashSessionEvent)value;
      ObjectEncoderContext writer = (ObjectEncoderContext)output;
      // Fields are read directly from SessionEventImpl. Any other CrashSessionEvent, or an output
      // that is not an ObjectEncoderContext, throws ClassCastException.
      SessionEventImpl impl = (SessionEventImpl)event;
      writer.add(TIMESTAMP, impl.timestamp);
      writer.add(TYPE, impl.type);
      writer.add(APP, impl.app);
      writer.add(DEVICE, impl.device);
      writer.add(LOG, impl.log);
      writer.add(ROLLOUTS, impl.rollouts);
   }
}
