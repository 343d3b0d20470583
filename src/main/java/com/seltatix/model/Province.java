package com.seltatix.model;

import java.util.List;

/** A province of the city asset (pca_202008_ft_v1.json) with its cities. */
public class Province {
    /**
     * Public fields, all null until assigned.
     */
    public List<City> cityList;

    public static class City {
        public String code;
        public String name;
    }
}
