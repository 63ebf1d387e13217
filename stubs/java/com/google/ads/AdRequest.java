package com.google.ads;

/**
 * Stand-in for the AdMob ad SDK: shows no ad. It keeps what the app hands it in plain fields.
 */
public class AdRequest {
}
