package auth;

import com.google.protobuf.ExtensionRegistryLite;

public final class AuthOuterClass {
  private AuthOuterClass() {}

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public interface AuthOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string key = 1;</code>
     * @return The key.
     */
    java.lang.String getKey();
    /**
     * <code>string key = 1;</code>
     * @return The bytes for key.
     */
    com.google.protobuf.ByteString
        getKeyBytes();

    /**
     * <code>string bundleId = 2;</code>
     * @return The bundleId.
     */
    java.lang.String getBundleId();
    /**
     * <code>string bundleId = 2;</code>
     * @return The bytes for bundleId.
     */
    com.google.protobuf.ByteString
        getBundleIdBytes();

    /**
     * <code>string agentName = 3;</code>
     * @return The agentName.
     */
    java.lang.String getAgentName();
    /**
     * <code>string agentName = 3;</code>
     * @return The bytes for agentName.
     */
    com.google.protobuf.ByteString
        getAgentNameBytes();

    /**
     * <code>string agentVer = 4;</code>
     * @return The agentVer.
     */
    java.lang.String getAgentVer();
    /**
     * <code>string agentVer = 4;</code>
     * @return The bytes for agentVer.
     */
    com.google.protobuf.ByteString
        getAgentVerBytes();

    /**
     * <code>.google.protobuf.Timestamp timestamp = 5;</code>
     * @return Whether the timestamp field is set.
     */
    boolean hasTimestamp();
    /**
     * <code>.google.protobuf.Timestamp timestamp = 5;</code>
     * @return The timestamp.
     */
    com.google.protobuf.Timestamp getTimestamp();
  }
  /**
   * Protobuf type {@code auth.Auth}
   */
  public static final class Auth extends
      com.google.protobuf.GeneratedMessageLite<
          Auth, Auth.Builder> implements
      AuthOrBuilder {
    private Auth() {
      key_ = "";
      bundleId_ = "";
      agentName_ = "";
      agentVer_ = "";
    }
    private int bitField0_;
    public static final int KEY_FIELD_NUMBER = 1;
    private java.lang.String key_;
    /**
     * <code>string key = 1;</code>
     * @return The key.
     */
    @java.lang.Override
    public java.lang.String getKey() {
      return key_;
    }
    /**
     * <code>string key = 1;</code>
     * @return The bytes for key.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getKeyBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(key_);
    }
    /**
     * <code>string key = 1;</code>
     * @param value The key to set.
     */
    private void setKey(
        java.lang.String value) {
      value.getClass();
    
      key_ = value;
    }
    /**
     * <code>string key = 1;</code>
     */
    private void clearKey() {
      
      key_ = getDefaultInstance().getKey();
    }
    /**
     * <code>string key = 1;</code>
     * @param value The bytes for key to set.
     */
    private void setKeyBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      key_ = value.toStringUtf8();
      
    }

    public static final int BUNDLE_ID_FIELD_NUMBER = 2;
    private java.lang.String bundleId_;
    /**
     * <code>string bundleId = 2;</code>
     * @return The bundleId.
     */
    @java.lang.Override
    public java.lang.String getBundleId() {
      return bundleId_;
    }
    /**
     * <code>string bundleId = 2;</code>
     * @return The bytes for bundleId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getBundleIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(bundleId_);
    }
    /**
     * <code>string bundleId = 2;</code>
     * @param value The bundleId to set.
     */
    private void setBundleId(
        java.lang.String value) {
      value.getClass();
    
      bundleId_ = value;
    }
    /**
     * <code>string bundleId = 2;</code>
     */
    private void clearBundleId() {
      
      bundleId_ = getDefaultInstance().getBundleId();
    }
    /**
     * <code>string bundleId = 2;</code>
     * @param value The bytes for bundleId to set.
     */
    private void setBundleIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      bundleId_ = value.toStringUtf8();
      
    }

    public static final int AGENT_NAME_FIELD_NUMBER = 3;
    private java.lang.String agentName_;
    /**
     * <code>string agentName = 3;</code>
     * @return The agentName.
     */
    @java.lang.Override
    public java.lang.String getAgentName() {
      return agentName_;
    }
    /**
     * <code>string agentName = 3;</code>
     * @return The bytes for agentName.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAgentNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(agentName_);
    }
    /**
     * <code>string agentName = 3;</code>
     * @param value The agentName to set.
     */
    private void setAgentName(
        java.lang.String value) {
      value.getClass();
    
      agentName_ = value;
    }
    /**
     * <code>string agentName = 3;</code>
     */
    private void clearAgentName() {
      
      agentName_ = getDefaultInstance().getAgentName();
    }
    /**
     * <code>string agentName = 3;</code>
     * @param value The bytes for agentName to set.
     */
    private void setAgentNameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      agentName_ = value.toStringUtf8();
      
    }

    public static final int AGENT_VER_FIELD_NUMBER = 4;
    private java.lang.String agentVer_;
    /**
     * <code>string agentVer = 4;</code>
     * @return The agentVer.
     */
    @java.lang.Override
    public java.lang.String getAgentVer() {
      return agentVer_;
    }
    /**
     * <code>string agentVer = 4;</code>
     * @return The bytes for agentVer.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAgentVerBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(agentVer_);
    }
    /**
     * <code>string agentVer = 4;</code>
     * @param value The agentVer to set.
     */
    private void setAgentVer(
        java.lang.String value) {
      value.getClass();
    
      agentVer_ = value;
    }
    /**
     * <code>string agentVer = 4;</code>
     */
    private void clearAgentVer() {
      
      agentVer_ = getDefaultInstance().getAgentVer();
    }
    /**
     * <code>string agentVer = 4;</code>
     * @param value The bytes for agentVer to set.
     */
    private void setAgentVerBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      agentVer_ = value.toStringUtf8();
      
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 5;
    private com.google.protobuf.Timestamp timestamp_;
    /**
     * <code>.google.protobuf.Timestamp timestamp = 5;</code>
     * @return Whether the timestamp field is set.
     */
    @java.lang.Override
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>.google.protobuf.Timestamp timestamp = 5;</code>
     * @return The timestamp.
     */
    @java.lang.Override
    public com.google.protobuf.Timestamp getTimestamp() {
      return timestamp_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : timestamp_;
    }
    /**
     * <code>.google.protobuf.Timestamp timestamp = 5;</code>
     * @param value The timestamp to set.
     */
    private void setTimestamp(com.google.protobuf.Timestamp value) {
      value.getClass();
  timestamp_ = value;
      bitField0_ |= 0x00000001;
      }
    /**
     * <code>.google.protobuf.Timestamp timestamp = 5;</code>
     */
    @java.lang.SuppressWarnings({"ReferenceEquality"})
    private void mergeTimestamp(com.google.protobuf.Timestamp value) {
      value.getClass();
  if (timestamp_ != null &&
        timestamp_ != com.google.protobuf.Timestamp.getDefaultInstance()) {
      timestamp_ =
        com.google.protobuf.Timestamp.newBuilder(timestamp_).mergeFrom(value).buildPartial();
    } else {
      timestamp_ = value;
    }
      bitField0_ |= 0x00000001;
     }
    /**
     * <code>.google.protobuf.Timestamp timestamp = 5;</code>
     */
    private void clearTimestamp() {  timestamp_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static auth.AuthOuterClass.Auth parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static auth.AuthOuterClass.Auth parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static auth.AuthOuterClass.Auth parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static auth.AuthOuterClass.Auth parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static auth.AuthOuterClass.Auth parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static auth.AuthOuterClass.Auth parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static auth.AuthOuterClass.Auth parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static auth.AuthOuterClass.Auth parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static auth.AuthOuterClass.Auth parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static auth.AuthOuterClass.Auth parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static auth.AuthOuterClass.Auth parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static auth.AuthOuterClass.Auth parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(auth.AuthOuterClass.Auth prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code auth.Auth}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          auth.AuthOuterClass.Auth, Builder> implements
        auth.AuthOuterClass.AuthOrBuilder {
      // Construct using auth.AuthOuterClass.Auth.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string key = 1;</code>
       * @return The key.
       */
      @java.lang.Override
      public java.lang.String getKey() {
        return instance.getKey();
      }
      /**
       * <code>string key = 1;</code>
       * @return The bytes for key.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getKeyBytes() {
        return instance.getKeyBytes();
      }
      /**
       * <code>string key = 1;</code>
       * @param value The key to set.
       * @return This builder for chaining.
       */
      public Builder setKey(
          java.lang.String value) {
        copyOnWrite();
        instance.setKey(value);
        return this;
      }
      /**
       * <code>string key = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearKey() {
        copyOnWrite();
        instance.clearKey();
        return this;
      }
      /**
       * <code>string key = 1;</code>
       * @param value The bytes for key to set.
       * @return This builder for chaining.
       */
      public Builder setKeyBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setKeyBytes(value);
        return this;
      }

      /**
       * <code>string bundleId = 2;</code>
       * @return The bundleId.
       */
      @java.lang.Override
      public java.lang.String getBundleId() {
        return instance.getBundleId();
      }
      /**
       * <code>string bundleId = 2;</code>
       * @return The bytes for bundleId.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getBundleIdBytes() {
        return instance.getBundleIdBytes();
      }
      /**
       * <code>string bundleId = 2;</code>
       * @param value The bundleId to set.
       * @return This builder for chaining.
       */
      public Builder setBundleId(
          java.lang.String value) {
        copyOnWrite();
        instance.setBundleId(value);
        return this;
      }
      /**
       * <code>string bundleId = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearBundleId() {
        copyOnWrite();
        instance.clearBundleId();
        return this;
      }
      /**
       * <code>string bundleId = 2;</code>
       * @param value The bytes for bundleId to set.
       * @return This builder for chaining.
       */
      public Builder setBundleIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBundleIdBytes(value);
        return this;
      }

      /**
       * <code>string agentName = 3;</code>
       * @return The agentName.
       */
      @java.lang.Override
      public java.lang.String getAgentName() {
        return instance.getAgentName();
      }
      /**
       * <code>string agentName = 3;</code>
       * @return The bytes for agentName.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAgentNameBytes() {
        return instance.getAgentNameBytes();
      }
      /**
       * <code>string agentName = 3;</code>
       * @param value The agentName to set.
       * @return This builder for chaining.
       */
      public Builder setAgentName(
          java.lang.String value) {
        copyOnWrite();
        instance.setAgentName(value);
        return this;
      }
      /**
       * <code>string agentName = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearAgentName() {
        copyOnWrite();
        instance.clearAgentName();
        return this;
      }
      /**
       * <code>string agentName = 3;</code>
       * @param value The bytes for agentName to set.
       * @return This builder for chaining.
       */
      public Builder setAgentNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAgentNameBytes(value);
        return this;
      }

      /**
       * <code>string agentVer = 4;</code>
       * @return The agentVer.
       */
      @java.lang.Override
      public java.lang.String getAgentVer() {
        return instance.getAgentVer();
      }
      /**
       * <code>string agentVer = 4;</code>
       * @return The bytes for agentVer.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAgentVerBytes() {
        return instance.getAgentVerBytes();
      }
      /**
       * <code>string agentVer = 4;</code>
       * @param value The agentVer to set.
       * @return This builder for chaining.
       */
      public Builder setAgentVer(
          java.lang.String value) {
        copyOnWrite();
        instance.setAgentVer(value);
        return this;
      }
      /**
       * <code>string agentVer = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearAgentVer() {
        copyOnWrite();
        instance.clearAgentVer();
        return this;
      }
      /**
       * <code>string agentVer = 4;</code>
       * @param value The bytes for agentVer to set.
       * @return This builder for chaining.
       */
      public Builder setAgentVerBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAgentVerBytes(value);
        return this;
      }

      /**
       * <code>.google.protobuf.Timestamp timestamp = 5;</code>
       * @return Whether the timestamp field is set.
       */
      @java.lang.Override
      public boolean hasTimestamp() {
        return instance.hasTimestamp();
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 5;</code>
       * @return The timestamp.
       */
      @java.lang.Override
      public com.google.protobuf.Timestamp getTimestamp() {
        return instance.getTimestamp();
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 5;</code>
       * @param value The timestamp to set.
       * @return This builder for chaining.
       */
      public Builder setTimestamp(com.google.protobuf.Timestamp value) {
        copyOnWrite();
        instance.setTimestamp(value);
        return this;
        }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 5;</code>
       */
      public Builder setTimestamp(
          com.google.protobuf.Timestamp.Builder builderForValue) {
        copyOnWrite();
        instance.setTimestamp(builderForValue.build());
        return this;
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 5;</code>
       */
      public Builder mergeTimestamp(com.google.protobuf.Timestamp value) {
        copyOnWrite();
        instance.mergeTimestamp(value);
        return this;
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearTimestamp() {  copyOnWrite();
        instance.clearTimestamp();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new auth.AuthOuterClass.Auth();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "key_",
              "bundleId_",
              "agentName_",
              "agentVer_",
              "timestamp_",
            };
            java.lang.String info =
                "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
                "\u0003\u0208\u0004\u0208\u0005\u1009\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<auth.AuthOuterClass.Auth> parser = PARSER;
          if (parser == null) {
            synchronized (auth.AuthOuterClass.Auth.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<auth.AuthOuterClass.Auth>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
      }
      throw new NullPointerException();
    }


    private static final auth.AuthOuterClass.Auth DEFAULT_INSTANCE;
    static {
      Auth defaultInstance = new Auth();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Auth.class, defaultInstance);
    }

    public static auth.AuthOuterClass.Auth getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<auth.AuthOuterClass.Auth> PARSER;

    public static com.google.protobuf.Parser<auth.AuthOuterClass.Auth> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


}
