package ru.dalnomex.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * Объект со ссылкой на следующую страницу.
 */
@Data
public class NextPage {

	@SerializedName("url")
	private String url;

	/**
	 * The JSON key is "int", not "next".
	 */
	@SerializedName("int")
	private int next;
}
