/*
 * Wraps the server's list of hub categories from the JSON "data" array; toString adds the
 * inherited BaseApiResponse text after the list.
 */
package ru.dalnomex.network.model.hub;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import ru.dalnomex.network.model.BaseApiResponse;

/**
 * DTO для парсинга ответа сервера списка хабов
 *
 */
public class HubCategoriesResponse extends BaseApiResponse {

	@Getter
	@Setter
	@SerializedName("data")
	private List<HubCategoryData> mData;

	@Override
	public String toString() {
		return "HubCategoriesResponse [mData=" + mData + ", BaseApiResponse=" + super.toString() + "]";
	}

}
