package com.zenvitec.buzzad.benefit.core.models;

/**
 * A creative that plays a video; its media view component plays it in place.
 */
public abstract class CreativeVideo extends Creative {
}
