/*
 * Holds one page of hubs parsed from JSON: the total page count, the next-page descriptor taken
 * from the "next_link" key, and the hub list.
 */
package ru.dalnomex.network.model.hub;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import ru.dalnomex.network.model.BaseApiResponse;
import ru.dalnomex.network.model.PageData;

/**
 * DTO для парсинга ответа сервера списка хабов
 *
 */
public class HubsResponse extends BaseApiResponse {

	@Getter
	@Setter
	@SerializedName("pages")
	private int mPages;

	@Getter
	@Setter
	@SerializedName("next_link")
	private PageData mNextPage;

	@Getter
	@Setter
	@SerializedName("data")
	private List<HubDto> mData;

}
