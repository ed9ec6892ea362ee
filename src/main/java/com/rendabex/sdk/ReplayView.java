package com.rendabex.sdk;

/**
 * The replay page: the options menu offers 删除 and 取消 only while it is shown. Nothing opens it
 * yet.
 */
public final class ReplayView extends BasePage {
}
