/*
 * Converts polls and their answer variants between network DTOs, the Poll and PollVariant models,
 * and Realm objects. Each poll method hands its variant list to a matching variant helper, so a
 * poll and its variants are mapped together in one call. Going from DTOs, empty lists become null;
 * going to Realm, null lists become empty RealmLists; going from Realm, the lists are expected to
 * be non-null. The Realm-side variant helpers are private and are reached only through
 * fromRealm(RealmPoll).
 */
package ru.dalnomex.mapper;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import ru.dornevia.cp_android_utils.collections.Collections2;
import ru.dalnomex.model.Poll;
import ru.dalnomex.model.PollVariant;
import ru.dalnomex.model.realm.RealmPoll;
import ru.dalnomex.model.realm.RealmPollVariant;
import ru.dalnomex.network.dto.PollDto;
import ru.dalnomex.network.dto.PollVariantDto;

public class PollMapper {

    /**
     * Empty input gives null, which PostMapper stores as the post's polls. A non-empty list keeps
     * its order and size.
     */
    public static List<Poll> fromDto(List<PollDto> pollDtoList) {
        if (Collections2.isListEmpty(pollDtoList)) {
            return null;
        }

        List<Poll> polls = new ArrayList<>(pollDtoList.size());

        for (PollDto pollDto : pollDtoList) {
            polls.add(fromDto(pollDto));
        }

        return polls;
    }

    /**
     * Expects a non-null DTO. Its variant list goes through variantsFromDto, so a poll with no
     * variants ends up with null variants.
     */
    public static Poll fromDto(PollDto pollDto) {
        Poll poll = new Poll();

        poll.setId(pollDto.getId());
        poll.setPostId(pollDto.getPostId());
        poll.setAnswersType(pollDto.getAnswersType());
        poll.setTimeElapsed(pollDto.getTimeElapsed());
        poll.setVotesCount(pollDto.getVotesCount());
        poll.setPassCount(pollDto.getPassCount());
        poll.setText(pollDto.getText());
        poll.setTextHtml(pollDto.getTextHtml());
        poll.setCanVote(pollDto.isCanVote());
        poll.setVariants(variantsFromDto(pollDto.getVariants()));

        return poll;
    }

    /**
     * Same rule as the poll list: empty input gives null.
     */
    public static List<PollVariant> variantsFromDto(List<PollVariantDto> variantDtoList) {
        if (Collections2.isListEmpty(variantDtoList)) {
            return null;
        }

        List<PollVariant> pollVariants = new ArrayList<>(variantDtoList.size());

        for (PollVariantDto pollVariantDto : variantDtoList) {
            pollVariants.add(fromDto(pollVariantDto));
        }

        return pollVariants;
    }

    /**
     * The DTO's polling question id is stored as the variant's pollId, linking the variant to its
     * poll.
     */
    public static PollVariant fromDto(PollVariantDto variantDto) {
        PollVariant pollVariant = new PollVariant();

        pollVariant.setId(variantDto.getId());
        pollVariant.setPostId(variantDto.getPostId());
        pollVariant.setPollId(variantDto.getPollingQuestionId());
        pollVariant.setText(variantDto.getText());
        pollVariant.setTextHtml(variantDto.getText());
        pollVariant.setVotesCount(variantDto.getVotesCount());
        pollVariant.setPercent(variantDto.getPercent());

        return pollVariant;
    }

    /**
     * A null poll list gives an empty RealmList, so a post that fromDto left with null polls can
     * still be saved.
     */
    public static RealmList<RealmPoll> toRealm(List<Poll> polls) {
        RealmList<RealmPoll> realmPollList = new RealmList<>();

        if (polls == null) {
            return realmPollList;
        }

        for (Poll poll : polls) {
            realmPollList.add(toRealm(poll));
        }

        return realmPollList;
    }

    /**
     * Variants go through variantsToRealm, which turns null variants, as fromDto produces for a
     * poll without options, into an empty RealmList.
     */
    public static RealmPoll toRealm(Poll poll) {
        RealmPoll realmPoll = new RealmPoll();

        realmPoll.setId(poll.getId());
        realmPoll.setPostId(poll.getPostId());
        realmPoll.setAnswersType(poll.getAnswersType());
        realmPoll.setTimeElapsed(poll.getTimeElapsed());
        realmPoll.setVotesCount(poll.getVotesCount());
        realmPoll.setPassCount(poll.getPassCount());
        realmPoll.setText(poll.getText());
        realmPoll.setTextHtml(poll.getTextHtml());
        realmPoll.setCanVote(poll.isCanVote());
        realmPoll.setVariants(variantsToRealm(poll.getVariants()));

        return realmPoll;
    }

    /**
     * Null input yields an empty RealmList; otherwise there is one Realm variant per model
     * variant, in order.
     */
    public static RealmList<RealmPollVariant> variantsToRealm(List<PollVariant> variantList) {
        RealmList<RealmPollVariant> realmPollVariantList = new RealmList<>();

        if (variantList != null) {
            for (PollVariant pollVariant : variantList) {
                realmPollVariantList.add(toRealm(pollVariant));
            }
        }

        return realmPollVariantList;
    }

    public static RealmPollVariant toRealm(PollVariant pollVariant) {
        RealmPollVariant realmPollVariant = new RealmPollVariant();

        realmPollVariant.setId(pollVariant.getId());
        realmPollVariant.setPostId(pollVariant.getPostId());
        realmPollVariant.setPollId(pollVariant.getPollId());
        realmPollVariant.setText(pollVariant.getText());
        realmPollVariant.setTextHtml(pollVariant.getText());
        realmPollVariant.setVotesCount(pollVariant.getVotesCount());
        realmPollVariant.setPercent(pollVariant.getPercent());

        return realmPollVariant;
    }

    /**
     * Expects a non-null list, since its size sets the result's capacity. An empty stored list
     * maps back to an empty list, not the null that fromDto produces for the same case.
     */
    public static List<Poll> fromRealm(List<RealmPoll> realmPollList) {
        List<Poll> polls = new ArrayList<>(realmPollList.size());

        for (RealmPoll realmPoll : realmPollList) {
            polls.add(fromRealm(realmPoll));
        }

        return polls;
    }

    /**
     * Variants are read through variantsFromRealm, which expects a non-null RealmList.
     */
    public static Poll fromRealm(RealmPoll realmPoll) {
        Poll poll = new Poll();

        poll.setId(realmPoll.getId());
        poll.setPostId(realmPoll.getPostId());
        poll.setAnswersType(realmPoll.getAnswersType());
        poll.setTimeElapsed(realmPoll.getTimeElapsed());
        poll.setVotesCount(realmPoll.getVotesCount());
        poll.setPassCount(realmPoll.getPassCount());
        poll.setText(realmPoll.getText());
        poll.setTextHtml(realmPoll.getTextHtml());
        poll.setCanVote(realmPoll.isCanVote());
        poll.setVariants(variantsFromRealm(realmPoll.getVariants()));

        return poll;
    }

    /**
     * Keeps the stored order and sizes the result from the RealmList up front.
     */
    private static List<PollVariant> variantsFromRealm(RealmList<RealmPollVariant> realmVariants) {
        List<PollVariant> pollVariants = new ArrayList<>(realmVariants.size());

        for (RealmPollVariant realmPollVariant : realmVariants) {
            pollVariants.add(fromRealm(realmPollVariant));
        }

        return pollVariants;
    }

    /**
     * Private overload of fromRealm, chosen by parameter type. It builds a new PollVariant from
     * the same fields that fromDto(PollVariantDto) sets.
     */
    private static PollVariant fromRealm(RealmPollVariant realmPollVariant) {
        PollVariant pollVariant = new PollVariant();

        pollVariant.setId(realmPollVariant.getId());
        pollVariant.setPostId(realmPollVariant.getPostId());
        pollVariant.setPollId(realmPollVariant.getPollId());
        pollVariant.setText(realmPollVariant.getText());
        pollVariant.setTextHtml(realmPollVariant.getText());
        pollVariant.setVotesCount(realmPollVariant.getVotesCount());
        pollVariant.setPercent(realmPollVariant.getPercent());

        return pollVariant;
    }

}
