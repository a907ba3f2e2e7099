/*
 * Kotlin DSL scope over the DeviceRequest builder. It covers auth, installId, bundleVer, locale,
 * the device manufacturer, model and size, osVer, sdkInitDate and androidId. Every accessor
 * forwards to the single wrapped builder, so the scope holds no state of its own, and the message
 * exists only once _build is called. The two message-typed fields, auth and sdkInitDate, add has
 * and OrNull checks, while the string fields offer only get, set and clear. Scopes are created
 * only through _create, which deviceRequest and copy call.
 */
package gatewayapi

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
object DeviceRequestKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: gatewayapi.Api.DeviceRequest.Builder
  ) {
    companion object {
      /**
       * The private constructor plus this internal factory means the scope is reachable only
       * through the inline builder functions. They can call it because of PublishedApi.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gatewayapi.Api.DeviceRequest.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds the message from the builder's current contents. It is called once the caller's block
     * has finished.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gatewayapi.Api.DeviceRequest = _builder.build()

    /**
     * <code>.auth.Auth auth</code>
     */
    var auth: auth.AuthOuterClass.Auth
      /**
       * Returns the default Auth message when none was set, so use hasAuth to tell the difference.
       */
      @JvmName("getAuth")
      get() = _builder.getAuth()
      @JvmName("setAuth")
      set(value) {
        // Replaces the whole auth message held by the builder.
        _builder.setAuth(value)
      }
    /**
     * <code>.auth.Auth auth</code>
     */
    fun clearAuth() {
      // After clearing, hasAuth returns false and authOrNull yields null.
      _builder.clearAuth()
    }
    /**
     * `.auth.Auth auth`
     * @return Whether the auth field is set.
     */
    fun hasAuth(): kotlin.Boolean {
      return _builder.hasAuth()
    }
    /**
     * `.auth.Auth auth`
     * @return The auth, or `null` if it's only the default value.
     */
    val gatewayapi.DeviceRequestKt.Dsl.authOrNull: auth.AuthOuterClass.Auth?
      get() = _builder.authOrNull

    /**
     * <code>string install_id</code>
     */
    var installId: kotlin.String
      @JvmName("getInstallId")
      get() = _builder.getInstallId()
      @JvmName("setInstallId")
      set(value) {
        // Each string setter simply forwards the value to the builder, with no trimming or checks
        // here.
        _builder.setInstallId(value)
      }
    /**
     * <code>string install_id</code>
     */
    fun clearInstallId() {
      _builder.clearInstallId()
    }

    /**
     * <code>string bundle_ver</code>
     */
    var bundleVer: kotlin.String
      @JvmName("getBundleVer")
      get() = _builder.getBundleVer()
      @JvmName("setBundleVer")
      set(value) {
        _builder.setBundleVer(value)
      }
    /**
     * <code>string bundle_ver</code>
     */
    fun clearBundleVer() {
      _builder.clearBundleVer()
    }

    /**
     * <code>string locale</code>
     */
    var locale: kotlin.String
      @JvmName("getLocale")
      get() = _builder.getLocale()
      @JvmName("setLocale")
      set(value) {
        _builder.setLocale(value)
      }
    /**
     * <code>string locale</code>
     */
    fun clearLocale() {
      _builder.clearLocale()
    }

    /**
     * <code>string device_manufacturer</code>
     */
    var deviceManufacturer: kotlin.String
      @JvmName("getDeviceManufacturer")
      get() = _builder.getDeviceManufacturer()
      @JvmName("setDeviceManufacturer")
      set(value) {
        _builder.setDeviceManufacturer(value)
      }
    /**
     * <code>string device_manufacturer</code>
     */
    fun clearDeviceManufacturer() {
      _builder.clearDeviceManufacturer()
    }

    /**
     * <code>string device_model</code>
     */
    var deviceModel: kotlin.String
      @JvmName("getDeviceModel")
      get() = _builder.getDeviceModel()
      @JvmName("setDeviceModel")
      set(value) {
        _builder.setDeviceModel(value)
      }
    /**
     * <code>string device_model</code>
     */
    fun clearDeviceModel() {
      _builder.clearDeviceModel()
    }

    /**
     * <code>string device_size</code>
     */
    var deviceSize: kotlin.String
      @JvmName("getDeviceSize")
      get() = _builder.getDeviceSize()
      @JvmName("setDeviceSize")
      set(value) {
        _builder.setDeviceSize(value)
      }
    /**
     * <code>string device_size</code>
     */
    fun clearDeviceSize() {
      _builder.clearDeviceSize()
    }

    /**
     * <code>string os_ver</code>
     */
    var osVer: kotlin.String
      @JvmName("getOsVer")
      get() = _builder.getOsVer()
      @JvmName("setOsVer")
      set(value) {
        _builder.setOsVer(value)
      }
    /**
     * <code>string os_ver</code>
     */
    fun clearOsVer() {
      _builder.clearOsVer()
    }

    /**
     * <code>.google.protobuf.Timestamp sdk_init_date</code>
     */
    var sdkInitDate: com.google.protobuf.Timestamp
      /**
       * Like auth, an unset timestamp reads back as its default instance rather than null.
       * sdkInitDateOrNull maps the unset case to null.
       */
      @JvmName("getSdkInitDate")
      get() = _builder.getSdkInitDate()
      @JvmName("setSdkInitDate")
      set(value) {
        _builder.setSdkInitDate(value)
      }
    /**
     * <code>.google.protobuf.Timestamp sdk_init_date</code>
     */
    fun clearSdkInitDate() {
      // Clearing makes hasSdkInitDate false again.
      _builder.clearSdkInitDate()
    }
    /**
     * `.google.protobuf.Timestamp sdk_init_date`
     * @return Whether the sdkInitDate field is set.
     */
    fun hasSdkInitDate(): kotlin.Boolean {
      // The OrNull property below relies on the same check through the top-level extension in
      // DeviceRequestKtKt, because the wrapped builder is a DeviceRequestOrBuilder.
      return _builder.hasSdkInitDate()
    }
    /**
     * `.google.protobuf.Timestamp sdk_init_date`
     * @return The sdkInitDate, or `null` if it's only the default value.
     */
    val gatewayapi.DeviceRequestKt.Dsl.sdkInitDateOrNull: com.google.protobuf.Timestamp?
      get() = _builder.sdkInitDateOrNull

    /**
     * <code>string android_id</code>
     */
    var androidId: kotlin.String
      @JvmName("getAndroidId")
      get() = _builder.getAndroidId()
      @JvmName("setAndroidId")
      set(value) {
        _builder.setAndroidId(value)
      }
    /**
     * <code>string android_id</code>
     */
    fun clearAndroidId() {
      _builder.clearAndroidId()
    }
  }
}
