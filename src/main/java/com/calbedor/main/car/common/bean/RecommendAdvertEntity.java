package com.calbedor.main.car.common.bean;

/** Bean of the car module: RecommendAdvertEntity, written from the fields its callers read and set. */
public class RecommendAdvertEntity {

    /** One recommended ad: its picture and the landing page a tap opens. */
    public static class RecommendAdvert {

        private String img;
        private String landingurl;

        public String getImg() {
            return img;
        }

        public String getLandingurl() {
            return landingurl;
        }
    }
}
