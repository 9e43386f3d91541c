package com.torrotra.modules.sqlcipher;

public final class R {

  public static final class string {
    public static final int app_name = 0x7f130027;

    private string() {}
  }

  private R() {}
}
