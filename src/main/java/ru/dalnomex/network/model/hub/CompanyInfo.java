/*
 * Exposes a company's name from a nested "data" object, or null when that object is absent.
 */
package ru.dalnomex.network.model.hub;

public class CompanyInfo {

    private DataInner data;

    public String getTitle() {
        return data != null ? data.name : null;
    }

    private static class DataInner {
        private String name;
    }

}
