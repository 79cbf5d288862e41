package com.bumptech.glide.request.transition;

/**
 * Stand-in for Glide's Transition; the loader stand-in animates nothing, so it hands in null.
 */
public interface Transition {
}
