/*
 * Moves hubs between network DTOs, the Hub model and RealmHub objects held in a RealmList, copying
 * the same eleven fields in each direction. The list methods feed each element through the
 * matching single-item method. Null and empty handling differs by direction: DTO lists map empty
 * to null, while the Realm list builder turns a null model list into an empty RealmList.
 */
package ru.dalnomex.mapper;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import ru.dornevia.cp_android_utils.collections.Collections2;
import ru.dalnomex.model.Hub;
import ru.dalnomex.model.realm.RealmHub;
import ru.dalnomex.network.dto.HubDto;

public class HubMapper {

    /**
     * Empty input yields null. PostMapper stores that null straight on the post, and toRealm(List)
     * later turns it into an empty RealmList.
     */
    public static List<Hub> fromDto(List<HubDto> hubDtoList) {
        if (Collections2.isListEmpty(hubDtoList)) {
            return null;
        }

        List<Hub> hubs = new ArrayList<>(hubDtoList.size());

        for (HubDto hubDto : hubDtoList) {
            hubs.add(fromDto(hubDto));
        }

        return hubs;
    }

    /**
     * Expects a non-null DTO; unlike FlowMapper, there is no null guard.
     */
    public static Hub fromDto(HubDto hubDto) {
        Hub hub = new Hub();
        hub.setId(hubDto.getId());
        hub.setAlias(hubDto.getAlias());
        hub.setCountSubscribers(hubDto.getCountSubscribers());
        hub.setCountPosts(hubDto.getCountPosts());
        hub.setProfiled(hubDto.isProfiled());
        hub.setRating(hubDto.getRating());
        hub.setTitle(hubDto.getTitle());
        hub.setTagsString(hubDto.getTagsString());
        hub.setAbout(hubDto.getAbout());
        hub.setMembership(hubDto.isMembership());
        hub.setCompany(hubDto.isCompany());

        return hub;
    }

    /**
     * Always returns a RealmList, so a post saved without hubs gets an empty list rather than
     * null.
     */
    public static RealmList<RealmHub> toRealm(List<Hub> hubs) {
        RealmList<RealmHub> realmHubList = new RealmList<>();

        if (hubs != null) {
            for (Hub hub : hubs) {
                realmHubList.add(toRealm(hub));
            }
        }

        return realmHubList;
    }

    public static RealmHub toRealm(Hub hub) {
        RealmHub realmHub = new RealmHub();
        realmHub.setId(hub.getId());
        realmHub.setAlias(hub.getAlias());
        realmHub.setCountSubscribers(hub.getCountSubscribers());
        realmHub.setCountPosts(hub.getCountPosts());
        realmHub.setProfiled(hub.isProfiled());
        realmHub.setRating(hub.getRating());
        realmHub.setTitle(hub.getTitle());
        realmHub.setTagsString(hub.getTagsString());
        realmHub.setAbout(hub.getAbout());
        realmHub.setMembership(hub.isMembership());
        realmHub.setCompany(hub.isCompany());

        return realmHub;
    }

    /**
     * Expects a non-null RealmList; elements are mapped in stored order.
     */
    public static List<Hub> fromRealm(RealmList<RealmHub> realmHubs) {
        List<Hub> hubs = new ArrayList<>();

        for (RealmHub realmHub : realmHubs) {
            hubs.add(fromRealm(realmHub));
        }

        return hubs;
    }

    /**
     * Builds a fresh Hub on each call, so the returned model does not hold the RealmHub itself.
     */
    public static Hub fromRealm(RealmHub realmHub) {
        Hub hub = new Hub();

        hub.setId(realmHub.getId());
        hub.setAlias(realmHub.getAlias());
        hub.setCountSubscribers(realmHub.getCountSubscribers());
        hub.setCountPosts(realmHub.getCountPosts());
        hub.setProfiled(realmHub.isProfiled());
        hub.setRating(realmHub.getRating());
        hub.setTitle(realmHub.getTitle());
        hub.setTagsString(realmHub.getTagsString());
        hub.setAbout(realmHub.getAbout());
        hub.setMembership(realmHub.isMembership());
        hub.setCompany(realmHub.isCompany());

        return hub;
    }

}
