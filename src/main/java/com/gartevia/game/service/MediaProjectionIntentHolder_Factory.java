/*
 * Dagger factory for MediaProjectionIntentHolder, which needs no dependencies. Each get call
 * builds a new holder through its no-argument constructor, while create returns one shared factory
 * held lazily in InstanceHolder.
 */
package com.gartevia.game.service;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaProjectionIntentHolder_Factory implements Factory<MediaProjectionIntentHolder> {
  @Override
  public MediaProjectionIntentHolder get() {
    return newInstance();
  }

  public static MediaProjectionIntentHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaProjectionIntentHolder newInstance() {
    return new MediaProjectionIntentHolder();
  }

  private static final class InstanceHolder {
    private static final MediaProjectionIntentHolder_Factory INSTANCE = new MediaProjectionIntentHolder_Factory();
  }
}
