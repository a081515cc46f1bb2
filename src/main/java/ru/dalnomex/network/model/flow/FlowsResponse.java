/*
 * Wraps the server's list of flows from the JSON "data" array; toString prints only that list and
 * leaves out the inherited response fields.
 */
package ru.dalnomex.network.model.flow;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import ru.dalnomex.network.dto.FlowDto;
import ru.dalnomex.network.model.BaseApiResponse;

/**
 * DTO для парсинга ответа сервера труб
 *
 */
public class FlowsResponse extends BaseApiResponse {

	@Getter
	@Setter
	@SerializedName("data")
	private List<FlowDto> mData;

	@Override
	public String toString() {
		return "FlowsResponse(mData=" + mData + ")";
	}

}
