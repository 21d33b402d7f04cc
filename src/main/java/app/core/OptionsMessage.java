/*
 * Message type with a shared default instance, registered with LiteMessage when the class loads.
 * dispatch answers numbered requests from the base class: a new instance, a builder, the default
 * instance and so on. Static setters change the instance they are given, and the getters return
 * defaults when fields are unset.
 */
package app.core;

import java.util.Objects;

public final class OptionsMessage extends LiteMessage
    implements LiteMessageOrBuilder {
  private static final OptionsMessage DEFAULT_INSTANCE = new OptionsMessage();
  private int flags_;
  private Options options_;
  private Bytes data_ = Bytes.EMPTY;

  static {
    // Registered in a static block so the base class can find the default instance before any
    // parse or builder call.
    LiteMessage.registerDefaultInstance(OptionsMessage.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dispatch(
      int method,
      Object arg) {
    // Case 1 returns the byte 1, case 4 a fresh empty message, case 5 a new builder and case 6 the
    // shared default. Any other number returns null.
    switch (method) {
      case 1:
        return (byte) 1;
      case 3:
        Object[] objects = new Object[] {
          "",
          "",
          ""
        };
        String info =
            "";
        return new MessageInfo(
            DEFAULT_INSTANCE, info, objects);
      case 4:
        return new OptionsMessage();
      case 5:
        return new OptionsMessageBuilder(
            null);
      case 6:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public static void clearFlags(OptionsMessage message) {
    message.flags_ = 0;
  }

  public static void setOptions(OptionsMessage message, Options value) {
    // setOptions rejects null with NullPointerException. setData stores any value as given.
    Objects.requireNonNull(value);
    message.options_ = value;
  }

  public static void setData(OptionsMessage message, Bytes value) {
    message.data_ = value;
  }

  public static OptionsMessageBuilder newBuilder() {
    // The cast depends on createBuilder returning an OptionsMessageBuilder, which dispatch case 5
    // creates.
    return (OptionsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static OptionsMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Returns the same shared object as getDefaultInstance.
   */
  public static OptionsMessage getInstance() {
    return DEFAULT_INSTANCE;
  }

  public static OptionsMessage parseFrom(Bytes data, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
    return (OptionsMessage) LiteMessage.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public final Options getOptions() {
    Options result = options_;
    // An unset field falls back to Options.getDefaultInstance() instead of returning the stored
    // null.
    return result == null ? Options.getDefaultInstance() : result;
  }

  public final Bytes getData() {
    return data_;
  }

  public final int getFlags() {
    return flags_;
  }
}
