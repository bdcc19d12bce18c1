/*
 * Resume point for a suspended ChallengeClient.sendChallengeRequest call. On resume it stores the
 * result, sets the sign bit of label, and calls sendChallengeRequest again with null and itself.
 */
package unnamed;

public final class SendChallengeContinuation extends BaseContinuation {

   public Object result;

   public int label;
   public ChallengeClient client;

   public ChallengeState state;
   public final ChallengeClient owner;

   public SendChallengeContinuation(ChallengeClient owner, BaseContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit lets sendChallengeRequest tell a resumed call from a first call; the lower
      // bits of label are kept.
      this.label |= Integer.MIN_VALUE;
      return ChallengeClient.sendChallengeRequest(owner, null, this);
   }
}
