/*
 * Sends op battle with battleid; parse turns the templates array into Battle objects, or leaves
 * templates null without it.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

import java.util.List;

/**
 * 战书详情
 */
public class TemplateRequest extends Message {
	/** 战书(Battle) */
	public List templates;

	TemplateRequest(final String battleId) {
		super("battle");
		put("battleid", battleId);
	}

	@Override
	void parse(final JSONObject data) {
		this.templates = list(data.optJSONArray("templates"), Battle::new);
	}
}
