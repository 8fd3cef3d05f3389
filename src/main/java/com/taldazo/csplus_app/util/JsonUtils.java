/*
 * Deserializes a JSON string into an instance of the given class with Jackson, ignoring properties
 * the class does not declare. Parse and mapping errors propagate to the caller.
 */
package com.taldazo.csplus_app.util;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JsonUtils{
	
	public static <T> T parseJson(Class<T> clazz , String json) throws JsonParseException, JsonMappingException, IOException{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.readValue(json, clazz);
		return mapper.readValue(json, clazz);
	}
}
