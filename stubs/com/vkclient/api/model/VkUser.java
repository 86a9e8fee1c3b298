// Stands in for the social network's API client library's user.
package com.vkclient.api.model;

import java.io.Serializable;

public class VkUser implements Serializable {
    public long id;
    public String name;
    public String surname;
    public String photo;    // url
}
