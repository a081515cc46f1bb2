/*
 * Converts user records between three shapes: the network UserDto, the in-app User model and the
 * stored RealmUser. fromDto reads the nested geo and counters objects of the DTO into User's flat
 * fields. fromRealm and toRealm copy the same flat fields one to one in opposite directions. All
 * three methods are static and stateless, and each returns null when given null.
 */
package ru.dalnomex.mapper;

import ru.dalnomex.model.User;
import ru.dalnomex.model.realm.RealmUser;
import ru.dalnomex.network.dto.CountersDto;
import ru.dalnomex.network.dto.GeoDto;
import ru.dalnomex.network.dto.UserDto;

public class UserMapper {

    /**
     * Returns null for a null DTO. Otherwise it copies the scalar fields, then lifts country,
     * region and city out of the geo object, and posts, comments, followed and followers out of
     * the counters object. getGeo() and getCounters() are dereferenced without checks, so both
     * must be non-null or the call throws NullPointerException.
     */
    public static User fromDto(UserDto dto) {
        if(dto == null) {
            return null;
        }
        User user = new User();

        user.setId(dto.getId());
        user.setLogin(dto.getLogin());
        user.setTimeRegistered(dto.getTimeRegistered());
        user.setScore(dto.getScore());
        user.setFullName(dto.getFullName());
        user.setSex(dto.getSex());
        user.setRating(dto.getRating());
        user.setRatingPosition(dto.getRatingPosition());
        user.setVote(dto.getVote());

        GeoDto geoDto = dto.getGeo();
        user.setCountry(geoDto.getCountry());
        user.setRegion(geoDto.getRegion());
        user.setCity(geoDto.getCity());

        CountersDto countersDto = dto.getCounters();
        user.setPosts(countersDto.getPosts());
        user.setComments(countersDto.getComments());
        user.setFollowed(countersDto.getFollowed());
        user.setFollowers(countersDto.getFollowers());

        user.setAvatar(dto.getAvatar());
        user.setReadOnly(dto.isReadOnly());
        return user;
    }

    /**
     * Copies a stored RealmUser field by field. The me flag is not read here, so the returned User
     * keeps whatever value a new User starts with.
     */
    public static User fromRealm(RealmUser realmUser) {
        if (realmUser == null){
            return null;
        }

        User user = new User();

        user.setId(realmUser.getId());
        user.setLogin(realmUser.getLogin());
        user.setTimeRegistered(realmUser.getTimeRegistered());
        user.setScore(realmUser.getScore());
        user.setFullName(realmUser.getFullName());
        user.setSex(realmUser.getSex());
        user.setRating(realmUser.getRating());
        user.setRatingPosition(realmUser.getRatingPosition());
        user.setVote(realmUser.getVote());

        user.setCountry(realmUser.getCountry());
        user.setRegion(realmUser.getRegion());
        user.setCity(realmUser.getCity());

        user.setPosts(realmUser.getPosts());
        user.setComments(realmUser.getComments());
        user.setFollowed(realmUser.getFollowed());
        user.setFollowers(realmUser.getFollowers());

        user.setAvatar(realmUser.getAvatar());
        user.setReadOnly(realmUser.isReadOnly());
        return user;
    }

    /**
     * A null user yields null.
     */
    public static RealmUser toRealm(User user) {
        if (user == null) {
            return null;
        }

        RealmUser realmUser = new RealmUser();

        realmUser.setId(user.getId());
        realmUser.setLogin(user.getLogin());
        realmUser.setTimeRegistered(user.getTimeRegistered());
        realmUser.setScore(user.getScore());
        realmUser.setFullName(user.getFullName());

        realmUser.setSex(user.getSex());
        realmUser.setRating(user.getRating());
        realmUser.setRatingPosition(user.getRatingPosition());
        realmUser.setVote(user.getVote());

        realmUser.setCountry(user.getCountry());
        realmUser.setRegion(user.getRegion());
        realmUser.setCity(user.getCity());

        realmUser.setPosts(user.getPosts());
        realmUser.setComments(user.getComments());
        realmUser.setFollowed(user.getFollowed());
        realmUser.setFollowers(user.getFollowers());

        realmUser.setAvatar(user.getAvatar());
        realmUser.setReadOnly(user.isReadOnly());
        // toRealm is the only direction that writes the me flag; fromDto and fromRealm never set
        // it on User.
        realmUser.setMe(user.isMe());
        return realmUser;
    }
}
