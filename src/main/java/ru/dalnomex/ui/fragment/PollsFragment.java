/*
 * Shows the polls attached to one post and lets the user vote in them. getPolls loads the post by
 * id and shows the error placeholder when the post has no polls. Otherwise it caches the post and
 * inflates one PollView per poll into the content layout, recording each view under its poll id.
 * Each PollView calls back vote, which sends the choice, shows any server message, then fetches
 * that poll's results and rebinds the matching view through pollIdToView. Because the post is kept
 * in a field, a recreated view is rebuilt from it without another request.
 */
package ru.dalnomex.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.collections.Collections2;
import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.manager.PollManager;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.model.Poll;
import ru.dalnomex.model.Post;
import ru.dalnomex.ui.widget.PollView;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;
import ru.dalnomex.utils.error.ErrorHandler;

public class PollsFragment extends BaseFragment implements PollView.VoteCallback {

  private static final String ARG_POST_ID = "post_id";

  /**
   * Lets results fetched after a vote find the view for their poll. Only createAndAddPollViews
   * fills it.
   */
  Map<Long, PollView> pollIdToView;

  @BindView(R.id.zero_data)
  RelativeLayoutEmpty zeroData;

  @BindView(R.id.content)
  LinearLayout content;

  @Inject PostManager postManager;
  @Inject PollManager pollManager;
  @Inject ErrorHandler errorHandler;

  private Post post;

  private long postId;

  public PollsFragment() {}

  public static PollsFragment newInstance(long postId) {
    PollsFragment fragment = new PollsFragment();
    Bundle bundle = new Bundle();
    bundle.putLong(ARG_POST_ID, postId);
    fragment.setArguments(bundle);

    return fragment;
  }

  /**
   * A HashMap with Long keys is used instead of a sparse array, hence the lint suppression.
   */
  @Override
  @SuppressLint("UseSparseArrays")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing argument leaves postId at -1, and that value is still sent by getPolls.
    postId = getArguments().getLong(ARG_POST_ID, -1);
    pollIdToView = new HashMap<>();
  }

  @Override
  public void inject(AppComponent appComponent) {
    appComponent.inject(this);
  }

  @Override
  public View inflateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_polls, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    // The placeholder doubles as a retry button and switches to its loading state before the
    // request.
    zeroData.setOnClickListener(
        v -> {
          zeroData.setLoadingState();
          getPolls();
        });

    if (post == null) {
      getPolls();
    } else {
      zeroData.setVisibility(View.GONE);
      createAndAddPollViews(post.getPolls());
    }
  }

  /**
   * Clearing the layout and the map first lets this run again after a retry without duplicating
   * views or keeping ids of polls no longer shown. If two polls share an id, only the later view
   * stays in the map.
   */
  private void createAndAddPollViews(List<Poll> polls) {
    content.removeAllViews();
    pollIdToView.clear();
    LayoutInflater inflater = LayoutInflater.from(getContext());

    for (Poll poll : polls) {
      PollView view = (PollView) inflater.inflate(R.layout.layout_poll, content, false);
      pollIdToView.put(poll.getId(), view);
      view.setVoteCallback(this);
      view.setPollData(poll);
      content.addView(view);
    }
  }

  private void getPolls() {
    // checkPost runs before filter, so a missing post or one without polls still shows the error
    // placeholder. The filter then keeps that post from reaching the subscriber, so it is neither
    // cached nor rendered.
    pollManager
        .getPostById(postId)
        .compose(Rx.ioMain())
        .compose(bindUntilDestroyView())
        .doOnNext(post -> checkPost(post))
        .filter(post -> post != null && !Collections2.isListEmpty(post.getPolls()))
        .doOnNext(post -> zeroData.setVisibility(View.GONE))
        .subscribe(
            post -> {
              this.post = post;
              createAndAddPollViews(this.post.getPolls());
            },
            e -> {
              ErrorHandler.handle(e);
              zeroData.setErrorState();
            });
  }

  private void checkPost(Post post) {
    if (post == null || Collections2.isListEmpty(post.getPolls())) {
      zeroData.setErrorState();
      zeroData.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void vote(long pollId, List<Integer> options) {
    pollManager
        .vote(pollId, options)
        .compose(Rx.ioMain())
        .compose(bindUntilDestroyView())
        .subscribe(
            message -> {
              // An empty server message means no toast, but the results are reloaded either way.
              if (!Strings.isEmpty(message)) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
              }
              loadResults(pollId);
            },
            e -> {
              errorHandler.handleError(e);
              Toast.makeText(getContext(), R.string.toast_vote_not_send, Toast.LENGTH_SHORT).show();
            });
  }

  private void loadResults(long pollId) {
    pollManager
        .getResult(pollId)
        .compose(Rx.ioMain())
        .compose(bindUntilDestroyView())
        .subscribe(
            poll -> {
              PollView view = pollIdToView.get(pollId);
              // The view can be missing if the polls were re-rendered without this id between the
              // vote and the result.
              if (view != null) {
                view.setPollData(poll);
              }
            },
            e -> {
              Toast.makeText(getContext(), R.string.toast_server_error_exception, Toast.LENGTH_SHORT)
                  .show();
              errorHandler.handleError(e);
            });
  }
}
