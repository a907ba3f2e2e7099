package com.google.android.play.corecommon;

public final class R {

  @SuppressWarnings("unused")
  private R() {}

  public static final class style {
    public static int Theme_PlayCore_Transparent = 2131886408;

    @SuppressWarnings("unused")
    private style() {}
  }
}
