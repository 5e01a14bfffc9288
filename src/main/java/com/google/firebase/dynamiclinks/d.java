package com.google.firebase.dynamiclinks;

public interface d {
  public interface a_2 {
  }
}
