package com.brirario.doctor.entity;

import java.util.List;

/**
 * The child areas of one parent area: provinces for parent 0, then cities, then districts.
 */
public class CitiesEntity {

    private List<AreasEntity> areas;

    public List<AreasEntity> getAreas() {
        return areas;
    }

    /**
     * fullName is the whole path, province to this area; name is this area's own name.
     */
    public static class AreasEntity {

        private String fullName;
        private int id;
        private String name;

        public String getFullName() {
            return fullName;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
