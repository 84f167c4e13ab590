package com.alvivex.rtodetails.app;

/**
 * Fixed data of the app. state_list is the JSON text that StateActivity lists: an "info" array of
 * states, each with its "name" and a "city" array of {"cityen", "cityid"}.
 */
public class Config {

    public static final String state_list = "{\"info\": ["
            + "{\"name\": \"Delhi\", \"city\": ["
            + "{\"cityen\": \"New Delhi\", \"cityid\": \"132\"},"
            + "{\"cityen\": \"Dwarka\", \"cityid\": \"133\"}]},"
            + "{\"name\": \"Maharashtra\", \"city\": ["
            + "{\"cityen\": \"Mumbai\", \"cityid\": \"201\"},"
            + "{\"cityen\": \"Pune\", \"cityid\": \"202\"},"
            + "{\"cityen\": \"Nagpur\", \"cityid\": \"203\"}]},"
            + "{\"name\": \"Karnataka\", \"city\": ["
            + "{\"cityen\": \"Bengaluru\", \"cityid\": \"301\"},"
            + "{\"cityen\": \"Mysuru\", \"cityid\": \"302\"}]}"
            + "]}";
}
