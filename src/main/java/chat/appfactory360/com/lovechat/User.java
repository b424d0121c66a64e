/*
 * Holds one user's profile values, set by the constructor and open to writes afterwards.
 */
package chat.appfactory360.com.lovechat;

/**
 * A chat user as the database stores it: public fields, one for each value.
 */
public class User {

    /**
     * UtilTest expects this to equal the database key the user is stored under.
     */
    public String id;
    public String name;
    public String image;
    public int age;
    public String city;
    public String language;

    public User(String id, String name, String image, int age, String city, String language) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.age = age;
        this.city = city;
        this.language = language;
    }
}
