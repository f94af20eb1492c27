package com.quanotra.trex.lite;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
