/*
 * Chooses the card a computer seat plays in a trick-taking card game, and keeps a record of which
 * cards are still unplayed, both as one list and per suit, plus the suits each player has shown to
 * be void in. The game reports plays and voids through playCard and playerFinishedCardType.
 * getAICard first tries the fixed rules in getHardCard; otherwise it scores each candidate from
 * LevelHelper.getPossibleCards by simulating the rest of the trick, and further tricks up to the
 * player's strong level, through the recursive getAIScore. Simulated seats pick cards with
 * getBestRollCard, which reads the shared tracking state, and every simulation step puts back the
 * cards it removes before returning. getBestTrixCard applies a separate suit priority list, and
 * getDuplicationCards flags queens and the king of hearts held in long suits.
 */
package com.obvibex.Trex.game.helper;

import android.util.Log;

import com.obvibex.Trex.game.constant.CARD_TYPE;
import com.obvibex.Trex.game.constant.CARD_VALUE;
import com.obvibex.Trex.game.levels.ComplexLevel;
import com.obvibex.Trex.game.levels.KingLevel;
import com.obvibex.Trex.game.levels.Level;
import com.obvibex.Trex.game.levels.QueenLevel;
import com.obvibex.Trex.game.levels.interfaces.AIInterface;
import com.obvibex.Trex.game.levels.interfaces.ScoreInterface;
import com.obvibex.Trex.game.modal.Card;
import com.obvibex.Trex.game.modal.Player;
import com.obvibex.Trex.game.modal.PlayerCard;
import com.obvibex.Trex.game.modal.Roll;

import java.util.Hashtable;
import java.util.Vector;

public class AIHelper implements AIInterface {

    /**
     * Unplayed cards grouped by suit; it holds the same Card objects as notPlayedCards, so both
     * must change together, as playCard and the restore steps in getAICard and getAIScore do. A
     * suit key, once present, stays even when its list becomes empty.
     */
    private Hashtable<CARD_TYPE,Vector<Card>> typeCards=new Hashtable<CARD_TYPE,Vector<Card>>();
    /**
     * Suits each player has been reported as no longer holding; getBestRollCard uses it to stop a
     * simulated seat from following a suit.
     */
    private Hashtable<Player,Vector<CARD_TYPE>> finishedCardsTypes=new Hashtable<Player, Vector<CARD_TYPE>>();
    /**
     * Order here matters: the lowest-score scans in getBestRollCard keep the earliest of equal
     * scores, and every restore step appends cards at the end.
     */
    private Vector<Card> notPlayedCards;


    protected ScoreInterface mScoreInterface;
    /**
     * Seat order; getPlayerIndex and nextPlayer read only the first four entries, so the array
     * needs at least four.
     */
    protected Player[] mPlayers;

    public AIHelper(ScoreInterface scoreInterface,Player[] players)
    {
    	mPlayers=players;
    	mScoreInterface = scoreInterface; 
    	// Both tracking structures start from the card list CardsHelper supplies, with each card
    	// also filed under its suit.
    	notPlayedCards=new CardsHelper().getCards();
    	for(Card card : notPlayedCards)	addCardToTable(card);
    }
    
    /**
     * Marks the helper's own tracked copy of a doubled card, which getHardCard reads.
     */
    public void setDuplicatedCard(Card card) 
    {
    	getCard(card, notPlayedCards).setDuplicated(true);
    }
    
    
    private Vector<Card> getCards(CARD_TYPE type)
    {
    	return typeCards.get(type);
    }
    
    
    
    
    private void addCardToTable(Card card)
	{
	     Vector<Card> cards;
	     // The suit list is created on first use of that suit.
	     if(!typeCards.containsKey(card.getType()))
	     {
	    	 cards= new Vector<Card>();
	    	 typeCards.put(card.getType(), cards);
	     }else cards=typeCards.get(card.getType());
	     cards.add(card);
	}
	
	private void removeCardFromTable(Card card)
	{
	     Vector<Card> cards=   typeCards.get(card.getType());
	     // A missing suit gets an empty list that is then stored, so after any removal the suit
	     // has a key and getBestRollCard sees an empty list rather than null, which sends it to
	     // the lowest-score branch.
	     if(cards==null)	cards=new Vector<Card>();
	     cards.remove(card);
	     typeCards.put(card.getType(), cards);
	}
	
	@Override
	public void playCard(Player player,Card card) 
	{
		// The player argument is not read, so getAICard passes null; both removals go by equals
		// and drop the first matching card.
		notPlayedCards.remove(card);
		removeCardFromTable(card);
	}
	
	@Override
	public void playerFinishedCardType(Player player, CARD_TYPE type)
	{
		Vector<CARD_TYPE> types = finishedCardsTypes.get(player);
		if(types==null)  types=new Vector<CARD_TYPE>();
		// A suit reported twice is stored twice; doesPlayerFinishType only asks contains, so its
		// answer is unchanged.
		types.add(type);
		finishedCardsTypes.put(player, types);
		
	}

	@Override
	public boolean doesPlayerFinishType(Player player, CARD_TYPE type)
	{
		Vector<CARD_TYPE> types = finishedCardsTypes.get(player);
		if(types==null) return false;
		return types.contains(type);
	}
	
	
	
    /**
     * Marks and returns the player's own Card objects for queens, and for the king of hearts, in
     * suits where the player holds more than four cards; the level type decides which apply.
     * Example: under a QueenLevel, five spades including the queen yield that queen with its
     * duplicated flag set, while four spades yield nothing. The flags are set on the hand's cards
     * as a side effect.
     */
    public static Vector<Card> getDuplicationCards(Player player,Level lvl)
    {
        final Vector<Card> cards=new Vector<Card>();
        final Hashtable<CARD_TYPE,Integer> hashtable=player.getTypeCount();
        for(CARD_TYPE type:CARD_TYPE.values())
        {
            Card c;
            if((lvl instanceof ComplexLevel)  || (lvl instanceof QueenLevel) )
            {
                c=new Card(type, CARD_VALUE.QUEEN,null);
                if(player.getCards().contains(c))
                {
                    if(hashtable.get(type)>4)
                    {
                        // The probe was built only for the contains check; this swaps it for the
                        // hand's own instance so the flag lands on the card the player holds.
                        c=getCard(c, player.getCards());
                        c.setDuplicated(true);
                        cards.add(c);
                    }
                }
            }
            // Under a ComplexLevel both checks run, so a long heart suit can contribute its queen
            // and its king.
            if((lvl instanceof ComplexLevel)  || (lvl instanceof KingLevel) )
            {
                if(type==CARD_TYPE.HEART)
                {
                    c=new Card(type, CARD_VALUE.KING,null);
                    if(player.getCards().contains(c))
                    {
                        if(hashtable.get(type)>4)
                        {
                            c=getCard(c, player.getCards());
                            c.setDuplicated(true);
                            cards.add(c);
                        }
                    }
                }
            }
        }
        return cards;
    }



    /**
     * Matches by reference, not equals, so the Player must be one of the objects in mPlayers.
     */
    private int getPlayerIndex(Player player)
    {
    	
    	for(int i=0; i<4; i++)
    		if(mPlayers[i]==player) return i;
    	
    	return -1;
    			
    }
    
    
	protected Player nextPlayer(Player player) 
	{
		int i = getPlayerIndex(player);
		i++;
		// Wraps seat 3 round to seat 0. An unknown player gives -1, which becomes 0 here, so the
		// first seat is returned.
		i %= 4;
		return mPlayers[i];
	}
	
	/**
	 * Highest value among the roll's cards that match the roll's card type; cards of other suits
	 * cannot raise it. A null or empty roll gives 0.
	 */
	protected int getMaxCardValue(Roll roll)throws Exception
	{
		int max = 0;
		if(roll!=null)
		{
			for(PlayerCard playerCard : roll.getPlayerCards())
			{
				if(playerCard.getCard().getType()!=roll.getCardType()) continue;
				if(max<playerCard.getCard().getCardValue())
					max = playerCard.getCard().getCardValue();
			}
		}
		return max;
	}
	
	protected Card getBestRollCard(Player player,Roll roll,Vector<Card> cards)throws Exception
    {
    	return getBestRollCard(player,roll,cards,false);
    }
    
    /**
     * Picks one card from cards, or, when cards is null, from the tracked unplayed cards, which is
     * how getAIScore models opponents. The first two branches take the lowest-scoring unplayed
     * card; the third compares the candidates against the roll's highest matching card. The log
     * flag only adds debug output.
     */
    protected Card getBestRollCard(Player player,Roll roll,Vector<Card> cards,boolean log)throws Exception
    {
    	Card bestCard ;
    	int bmax = 0,amax = 0;
    	// Records that cards was null on entry, before it may be replaced with the suit's tracked
    	// list; only such modelled seats get the void-suit check.
    	final boolean modelled=cards==null;
    	
    	if(cards==null)
    	{
    		if(log) Log.d("Trex", "gb: called getCards");
    		// With a non-empty roll a modelled seat is assumed to follow the led suit from the
    		// tracked cards of that suit; for an empty roll cards stays null and the second branch
    		// takes over.
    		if(roll.getPlayerCards().size()!=0)
    			cards=getCards(roll.getCardType());
    	}
    	   	
    	// If a modelled seat is void in the led suit, or no candidate is left, the card with the
    	// lowest score among all unplayed cards is used. Ties keep the earlier card.
    	if((modelled && roll!=null && roll.getPlayerCards().size()>0 && doesPlayerFinishType(player,roll.getCardType()))
    				||
    			(cards!=null && cards.size()==0))
    	{
    		if(log) Log.d("Trex", "gb: 1");
	        bestCard = notPlayedCards.get(0);

	        int bestCardValue=mScoreInterface.getCardValue(notPlayedCards.get(0));

	        for(int i=1; i<notPlayedCards.size(); i++)
	        {
	            Card card = notPlayedCards.get(i);
	            int cardVal = mScoreInterface.getCardValue(card);

	            if(bestCardValue>cardVal)
	            {
	                bestCard=card;
	                bestCardValue=cardVal;
	            }
	        }
	    }
    	else if(cards==null && (roll==null || roll.getPlayerCards().size()==0))
    	{
    		// Reached only by a modelled seat that leads, so it plays the lowest-scoring unplayed
    		// card of any suit.
    		if(log) Log.d("Trex", "gb: 1");
	        bestCard = notPlayedCards.get(0);

	        int bestCardValue=mScoreInterface.getCardValue(notPlayedCards.get(0));

	        for(int i=1; i<notPlayedCards.size(); i++)
	        {
	            Card card = notPlayedCards.get(i);
	            int cardVal = mScoreInterface.getCardValue(card);

	            if(bestCardValue>cardVal)
	            {
	                bestCard=card;
	                bestCardValue=cardVal;
	            }
	        }
	    }
	    else
	    {
	    	if(log) Log.d("Trex", "gb: 2");
	    	// bmax is computed for any roll but is only used when the first candidate follows the
	    	// roll's suit.
	    	bmax = getMaxCardValue(roll);
	    	if(log) Log.d("Trex", "gb: bmax="+bmax);
	        bestCard=cards.get(0);
	        int bestCardValue=mScoreInterface.getCardValue(bestCard);
	        if(log) Log.d("Trex", "gb: "+bestCard.toString()+" val: "+bestCardValue);
	        // amax stays 0 unless the roll has cards and the first candidate matches its suit;
	        // that one check sets the mode for the whole loop. Example: the roll holds the 5 and
	        // 10 of the led suit, so amax is 10.
	        if(roll!=null && roll.getPlayerCards().size()>0 && bestCard.getType()==roll.getCardType())
	        	amax = bmax;
	        	
	        if(log) Log.d("Trex", "gb: amax="+amax);
	        
	        for(int i=1; i<cards.size(); i++)
	        {
	            Card card = cards.get(i);
	            int cardVal = mScoreInterface.getCardValue(card);
	            if(amax!=0)// following the roll's color
	            {            	
	            	// Example with amax 10: best is the 12 with score 3 and the next card is the 7
	            	// with score 3; 3>=3 and 7<10, so the 7 is taken. A card under amax replaces
	            	// one above it whenever its score is no higher.
	            	if(bestCardValue>=cardVal && card.getCardValue()<amax)
	            	{
	            		bestCard = card;//new card stays below the roll's max
	            		bestCardValue=cardVal;
	            		if(log) Log.d("Trex", "gb: 1"+card.toString()+" val: "+cardVal);
	            	}
	            	else if(bestCardValue>=cardVal
	            			&& bestCard.getCardValue()<card.getCardValue()
	            			&& card.getCardValue()<amax)
	            	{
	            			// smaller or equal score, higher value
	            			// but smaller than amax
	            		bestCard = card;
	            		bestCardValue=cardVal;
	            		if(log) Log.d("Trex", "gb: 2"+card.toString()+" val: "+cardVal);
	            	}
	            	else if(amax<card.getCardValue()
	            			&& amax<bestCard.getCardValue()
	            			&& card.getCardValue()<bestCard.getCardValue())
	            	{
	            		// both cards are above amax
	            		// take the smaller one
	            		bestCard = card;
	            		bestCardValue=cardVal;
	            		if(log) Log.d("Trex", "gb: 3"+card.toString()+" val: "+cardVal);
	            	}
	            }
	            else if((roll!=null && roll.getPlayerCards().size()!=0) || bestCard.getCardValue() <= card.getCardValue())
	            {            	
		            // Lower score wins and a tie goes to the higher value. With a null roll this
		            // never passes, so the loop ends up keeping the lowest-valued candidate
		            // through the else branch.
		            if(roll!=null && (cardVal<bestCardValue
		            				|| (cardVal==bestCardValue && bestCard.getCardValue()<card.getCardValue()
		            				) 
		            		))
		            {
		                bestCard=card;
		                bestCardValue=cardVal;
		                if(log) Log.d("Trex", "gb: 3"+bestCard.toString());
		            }
	            }
	            else
	            {
	            	bestCard=card;// take the lower card
	            	bestCardValue=cardVal;
	            	if(log) Log.d("Trex", "gb: 3"+bestCard.toString());
	            }
	        }
	    }


		if(log) Log.i("Trex", "gb: best card: "+bestCard.toString());

		return bestCard;
    }



    /**
     * Returns the element stored in cards that equals the probe, not the probe, so callers read or
     * set flags such as duplicated on the stored object; null when absent.
     */
    private static Card getCard(Card card,Vector<Card> cards)
    {
        for(Card c:cards)
        {
            if(card.equals(c))
                return c;
        }
        return null;
    }


    /**
     * Finds by player reference the card that seat put into the roll; null if it has not played.
     */
    private Card getCard(Player player,Roll roll)
    {
        for(PlayerCard c:roll.getPlayerCards())
        {
            if(c.getPlayer()==player)
                return c.getCard();
        }
        return null;
    }

    /**
     * Uses equals, so a probe built from type and value matches the played card.
     */
    private boolean rollContains(Card card,Roll roll)
    {
        for(PlayerCard c:roll.getPlayerCards())
        {
            if(c.getCard().equals(card))
                return true;
        }
        return false;
    }




    /*
    *
    * return null if not can get card
    *
    * */

    protected Card getHardCard(Player player,Roll roll,Vector<Card> cards)
    {
        // Stays null when no fixed rule applies, which sends getAICard on to scoring.
        Card bestCard=null;
        // if hand is empty play card with count less than 3 and that is not 1/K
        // unless the queen of that color is duplicated by another player
        if(roll.getPlayerCards().size()==0)
        {
            Hashtable<CARD_TYPE,Integer> hashtable=player.getTypeCount();
            // min starts above any allowed count, so the first card from a suit held fewer than
            // three times is accepted; the strict test keeps the first card seen among suits of
            // equal count. Example: one spade and two clubs held, so the spade wins.
            int min=10;

            for(Card c:cards)
            {
                int x=hashtable.get(c.getType());
                if(x<3 && min>x)
                {
                        // Any heart is skipped while the player holds the king or ONE of hearts,
                        // whatever heart is being considered.
                        if(c.getType()==CARD_TYPE.HEART)
                        {
                            if(player.getCards().contains(new Card(CARD_TYPE.HEART,CARD_VALUE.KING,null)) || player.getCards().contains(new Card(CARD_TYPE.HEART,CARD_VALUE.ONE,null)))
                                continue;
                        }else
                        {
                            if(c.getValue()==CARD_VALUE.KING || c.getValue()==CARD_VALUE.ONE )
                            {
                                // The queen is read from notPlayedCards to get the tracked
                                // duplicated flag set by setDuplicatedCard. The KING or ONE is
                                // skipped when that queen is flagged, unless the player has a
                                // partner and holds the queen; a queen already played gives null
                                // and never blocks.
                                final Card D=getCard(new Card(c.getType(),CARD_VALUE.QUEEN,null), notPlayedCards);
                                if(player.getPartner()==null || !player.getCards().contains(D))
                                    if(D!=null && D.isDuplicated()) continue;

                            }

                        }
                    bestCard=c;
                    min=x;
                }
            }
            if(bestCard!=null) return bestCard;
        }


        // Last to play: the rule applies only when the candidates follow the led suit, judged by
        // the first candidate, and the player holds at most four of that suit.
        if(roll.getPlayerCards().size()==3)
        {
            Card c=roll.getPlayerCards().get(0).getCard();
            if(c.getType()==cards.get(0).getType())
            {
                Hashtable<CARD_TYPE,Integer> hashtable=player.getTypeCount();
                if(hashtable.get(c.getType())<=4)
                {
                    final Card D=new Card(c.getType(), CARD_VALUE.QUEEN,null);
                    final Card K=new Card(c.getType(), CARD_VALUE.KING,null);
                    final Card O=new Card(c.getType(), CARD_VALUE.ONE,null);

                    // A queen already in the trick, or for hearts the king, means no fixed rule
                    // applies and scoring decides.
                    if(rollContains(D,roll)) return null;
                    if(c.getType()==CARD_TYPE.HEART)
                        if(rollContains(K,roll)) return null;


                    // When called from getAICard nothing is marked played yet, so notPlayedCards
                    // still includes this player's hand and a queen the player holds counts as
                    // unplayed.
                    if(notPlayedCards.contains(D) && c.getType()!=CARD_TYPE.HEART)
                    {
                        if(cards.contains(O)) return getCard(O, cards);
                        else if(cards.contains(K)) return getCard(K, cards);
                    }

                    // For hearts only the ONE is offered, and only while the king or queen of
                    // hearts is still unplayed.
                    if(c.getType()==CARD_TYPE.HEART)
                    {
                        if(notPlayedCards.contains(K))
                        {
                            if(cards.contains(O))
                                return getCard(O, cards);
                        }else if(notPlayedCards.contains(D))
                        {
                            if(cards.contains(O))
                                return getCard(O, cards);

                        }
                    }
                }
            }
        }


        // p is the player who played the second card. If p holds the duplicated queen of that
        // suit, the ace is played from the possible cards, or outside hearts the king. For hearts,
        // a duplicated king of hearts held by p also triggers the ace.
        if(roll.getPlayerCards().size()==2)
        {
            Card c=roll.getPlayerCards().get(1).getCard();
            Player p=roll.getPlayerCards().get(1).getPlayer();
            Card D=new Card(c.getType(), CARD_VALUE.QUEEN,null);
            // getPlayerCard searches p's current hand, so this reads whether p still holds the
            // queen and the flag on p's own card.
            D=getPlayerCard(D, p);
            if(D!=null && D.isDuplicated())
            {
                Card O=new Card(c.getType(),CARD_VALUE.ONE,null);
                Card K=new Card(c.getType(),CARD_VALUE.KING,null);


                if(cards.contains(O))
                    return getCard(O, cards);
                else if(c.getType()!=CARD_TYPE.HEART && cards.contains(K))
                    return getCard(K, cards);

            }
            if(c.getType()==CARD_TYPE.HEART)
            {

                D=new Card(CARD_TYPE.HEART, CARD_VALUE.KING,null);
                D=getPlayerCard(D,p);
                if(D!=null && D.isDuplicated())
                {
                    Card O=new Card(c.getType(),CARD_VALUE.ONE,null);
                    if(cards.contains(O))
                        return getCard(O, cards);
                }
            }
        }



        return bestCard;

    }

    /**
     * Returns the player's own instance equal to the probe, or null when not held.
     */
    private Card getPlayerCard(Card card,Player player)
    {
        final int i=player.getCards().indexOf(card);
        if(i>-1) return player.getCards().get(i);
        return null;
    }


    /**
     * Entry point for a computer seat's move. The roll passed in is not changed: simulations run
     * on a new or cloned roll, and originalRoll is only read for the final tie-break.
     */
    @Override
    public Card getAICard(final Player player,Roll roll)throws Exception
    {
    	// the final choice is made against the roll as it was passed in
    	final Roll originalRoll = roll;
    	if(roll==null) roll = new Roll();
    	else roll=(Roll)roll.clone();

    	// Starting far below any positive score lets the first pass report failure: after it,
    	// _bestScore is either still -1000 or above 0.
    	int _bestScore = -1000;
    	// Iterating a cloned vector means removing cards from the hand and re-adding them inside
    	// the loops does not change the list being walked.
    	final Vector<Card> possibleCards= (Vector<Card>)LevelHelper.getPossibleCards(player, roll).clone();
        final Card hardCard=getHardCard(player, roll, possibleCards);
    	// Returns before anything is marked played, so this path needs no restore.
    	if(hardCard!=null) return hardCard;

        Vector<Card> _bestCards= new Vector<Card>();
        
        // mark possible cards as played
        for(Card card:possibleCards)
			playCard(null,card);

        // The candidates were taken out of notPlayedCards and the suit table just above, so
        // simulated opponents in getAIScore never pick a card this player holds. The loop
        // after the scoring puts them back.
        final Card kingHeart=new Card(CARD_TYPE.HEART, CARD_VALUE.KING,null);
        int score;
		// First pass considers only duplicated cards and the king of hearts, keeping the single
		// best one that scores above 0.
		for(Card card:possibleCards)
		{
			PlayerCard playerCard = new PlayerCard(card,player);
			roll.addPlayerCard(playerCard);
			player.getCards().remove(card);

            if(card.isDuplicated() || card.equals(kingHeart))
            {
                // Passing 100 as the depth means the look-ahead in getAIScore only runs if the
                // player's strong level is above 100. For a usual level, a duplicated card or the king of
                // hearts is scored on the current trick alone.
                score=getAIScore(player,nextPlayer(player),roll,100);
                // Example: scores 4 then 7 for two such cards leave only the second in _bestCards
                // with _bestScore 7, and the general pass is skipped.
                if(score>0)
                {
                    if(_bestScore<score)
                    {
                        _bestScore = score;
                        _bestCards.clear();
                        _bestCards.add(card);
                        roll.removePlayerCard(playerCard);
                    }
                }
            }
			// Re-adding appends, so the hand's order after this loop can differ from before.
			player.getCards().add(card);
			roll.removePlayerCard(playerCard);
		}
        
		// Second pass scores every candidate when no special card scored above 0. Ordinary cards
		// look ahead from depth 0, and all equal best scores are kept for the tie-break.
		if(_bestScore<0)
		{
            for(Card card:possibleCards)
            {
                player.getCards().remove(card);

                PlayerCard playerCard = new PlayerCard(card,player);
                roll.addPlayerCard(playerCard);

                // A duplicated card scoring above 0 here is chosen alone and ends the pass; its
                // roll and hand are restored before the break because the loop's usual restore is
                // skipped.
                if(card.isDuplicated())
                {
                    score=getAIScore(player,nextPlayer(player),roll,100);
                    if(score>0)
                    {
                        _bestCards.clear();
                        _bestCards.add(card);
                        roll.removePlayerCard(playerCard);
                        player.getCards().add(card);
                        break;
                    }
                }else
                {
                    score=getAIScore(player,nextPlayer(player),roll,0);
                }

                Log.i("Trex",player.getName()+"->"+card.toString()+":"+score);
                // Ties are gathered. Example: scores 2, 5, 5 leave the two cards scoring 5.
                if(score>_bestScore)
                {
                    Log.i("Trex", "+"+card.toString());
                    _bestScore = score;
                    _bestCards.clear();
                    _bestCards.add(card);
                }else if (score==_bestScore) {
                    Log.i("Trex", "=+"+card.toString());
                    _bestCards.add(card);
                }

                roll.removePlayerCard(playerCard);
                player.getCards().add(card);
            }
        }

        // This undoes the marking above. Every path that reaches the final choice passes here, so
        // the tracking tables end as they started. The early return for a hard card happens
        // before any marking.
        for(Card card:possibleCards)
        {
            addCardToTable(card);
            notPlayedCards.add(card);
        }
        
        String str="";
        for(Card card:_bestCards) str+=card.toString();
        Log.i("Trex","Cards: "+str);
		try {
            // Chooses among the equal-scoring cards using the real roll; when originalRoll is null
            // the lowest-valued card is kept, as traced in getBestRollCard.
            return getBestRollCard(player, originalRoll, _bestCards,true);
		} catch (Exception e) {
			e.printStackTrace();
		}

			// Only reached if the tie-break throws; picks uniformly, the index running from 0 to
			// size minus 1.
			int x=(int)(Math.random()*_bestCards.size());
    	return _bestCards.get(x);
    }

    /**
     * Plays out the roll from player's seat onward and returns the points aiPlayer gains, negative
     * when a trick goes to another seat. aiPlayer picks from its possible cards, and others from
     * the tracked unplayed cards. Each call undoes its own play before returning, so the caller
     * finds hand, tracking and roll as it left them. deep rises by one for each further trick
     * simulated.
     */
    public int getAIScore(Player aiPlayer,Player player,Roll roll,int deep)throws Exception
	{
		int score=0;
        Card card;
		// An empty tracked list or an empty hand for this seat scores 0 and ends the recursion.
		if(notPlayedCards.size()!=0 && player.getCards().size()!=0)
		{		
			if(roll==null) 
			{
				roll = new Roll();
			}
			if(aiPlayer==player)
			{
				final Vector<Card> cards= LevelHelper.getPossibleCards(player, roll);
				// ------------------ get best card -------------------
				card = getBestRollCard(player,roll,cards);
				player.getCards().remove(card);
			}else
			{
				// A modelled opponent's card leaves tracking so later seats in the simulation
				// cannot pick it again.
				card = getBestRollCard(player,roll,null);
				playCard(null,card);
			}
			if(card==null) throw new Exception("getBestCard is returned null cards");
				
			final PlayerCard pc = new PlayerCard(card, player);
			roll.addPlayerCard(pc);
			
			// ----------------- getting score from roll --------------
			if(roll.getPlayerCards().size()<4)
				score=getAIScore(aiPlayer,nextPlayer(player),roll,deep);
			else
			{
				// With four cards the trick is scored; winner and score are written into this
				// roll, which in getAICard is a clone or a new roll.
				roll.setScore(mScoreInterface.getRollScore(roll));
				roll.setToPlayer(mScoreInterface.getToPlayer(roll));
				
				score=roll.getScore();
				// Example: a trick worth 5 won by another seat counts as -5 for aiPlayer, before
				// the duplicated-card adjustment is added.
				if(roll.getToPlayer()!=aiPlayer)score*=-1;
                
                final int rollDupScore=mScoreInterface.checkDuplicatedCards(aiPlayer, roll,null);
                score+=rollDupScore;
                // ------------  look ahead up to the player's strong level ----------- 
                if(deep<aiPlayer.getStrongLevel() && notPlayedCards.size()>0)
                {
                    // The next trick starts from a new roll led by the winner, so recursion walks
                    // whole tricks until deep reaches the strong level or tracking runs out.
                    score+=getAIScore(aiPlayer,roll.getToPlayer(), null,deep+1);
                }
			}
			// Undo in reverse: the card leaves the roll, then returns to the hand for aiPlayer or
			// to both tracking structures for a modelled seat, appended at the end.
			roll.removePlayerCard(pc);

			if(card!=null)
            {
                if(player==aiPlayer)
                    player.getCards().add(card);
                else{
                    addCardToTable(card);
                    notPlayedCards.add(card);
                }
            }
		}
    	return score;
	}
    


    
    
    

	// get smallest card for each color
	private Vector<Card> getSmallestCards(Player player)
	{
		Vector<Card> smallestCards = new Vector<Card>();
		// For each suit, scanning starts at the first card valued below 6, then keeps any lower
		// card. Example: spades held as 8, 4, 2 give the 2; a suit with no card below 6 adds
		// nothing.
		for(CARD_TYPE type:CARD_TYPE.values())
		{
			Card smallestCard = null;
			for(Card card: player.getCards())
			{
				if(card.getType()==type)
				{
					if(smallestCard==null)
					{
						if(card.getCardValue()<6)	smallestCard = card;
					}
					else if(card.getCardValue()<smallestCard.getCardValue())
						smallestCard = card;
				}
			}
			if(smallestCard!=null) smallestCards.add(smallestCard);
		}
		return smallestCards;
	}
	
	/**
	 * Reads the partner's actual hand; returns an empty vector when there is no partner.
	 */
	private Vector<Card> getPartnerTwoCards(Player player)
	{
		Vector<Card> twoCards = new Vector<Card>();
		if(player.getPartner()!=null)
		{
			for(Card card: player.getPartner().getCards())
			{
				if(card.getValue()==CARD_VALUE.TWO)
						twoCards.add(card);
			}
			return twoCards;
		}
		return twoCards;
	}
	
	private Vector<Card> getCardsWithValue(Player player,CARD_VALUE value)
	{
		Vector<Card> cards = new Vector<Card>();
			for(Card card: player.getCards())
				if(card.getValue()==value) cards.add(card);
		return cards;
	}
	
	// for each color, start from a card above 11 and keep the lowest after it
	private Vector<Card> getLargestCards(Player player)
	{
		// Example: hearts held in the order 5, 13, 12 give the 12, since the 5 comes before any
		// card above 11; held as 13, 5 they give the 5.
		Vector<Card> largestCards = new Vector<Card>();
		for(CARD_TYPE type:CARD_TYPE.values())
		{
			Card largestCard = null;
			for(Card card: player.getCards())
			{
				if(card.getType()==type)
				{
					if(largestCard==null)
					{
						if(card.getCardValue()>11)	largestCard = card; 
					}
					else if(card.getCardValue()<largestCard.getCardValue())
						largestCard = card;
				}
			}
			if(largestCard!=null) largestCards.add(largestCard);
		}
		return largestCards;
	}
	
	
	/**
	 * A TWO is never reported smallest; otherwise true when no same-suit card in the hand has a
	 * lower value, which also holds for a card not held.
	 */
	private boolean isSmallestCard(Card smallCard,Player player)
	{
		if(smallCard.getValue()==CARD_VALUE.TWO) return false;
		for(Card card : player.getCards())
		{
			if(card.getType()==smallCard.getType())
			{
				if(card.getCardValue()<smallCard.getCardValue())
				{	
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * A ONE is never reported largest; otherwise true when no same-suit card in the hand is
	 * higher.
	 */
	private boolean isLargestCard(Card largeCard,Player player)
	{
		if(largeCard.getValue()==CARD_VALUE.ONE) return false;
		for(Card card : player.getCards())
		{
			if(card.getType()==largeCard.getType())
			{
				if(card.getCardValue()>largeCard.getCardValue())
				{	
					return false;
				}
			}
		}
		return true;
	}
	
	
	private boolean containCardType(Vector<Card> cards,Card card)
	{
		for(Card c : cards) 
			if(c.getType()==card.getType()) return true;
		return false;
	}
	
	
	/**
	 * Suits where the player holds the THREE and the partner the TWO; empty without a partner.
	 */
	private Vector<CARD_TYPE> getPriorityA(Player player)
	{
		Vector<CARD_TYPE> types = new Vector<CARD_TYPE>();
		Vector<Card> threeCards = getCardsWithValue(player, CARD_VALUE.THREE);
		Vector<Card> partnerTwoCards = getPartnerTwoCards(player); 
		for(Card threeCard : threeCards)
			for(Card partnerTwoCard : partnerTwoCards)
				if(threeCard.getType()==partnerTwoCard.getType()) types.add(threeCard.getType());
		
		return types;
	}

	private Vector<CARD_TYPE> getPriorityB(Player player)
	{
		Vector<CARD_TYPE> types = new Vector<CARD_TYPE>();
		Vector<Card> twoCards = getCardsWithValue(player, CARD_VALUE.TWO);
		Vector<Card> partnerTwoCards = getPartnerTwoCards(player);
		
		// The player's and partner's TWOs are merged, so a suit can appear twice; the contains
		// checks in getBestTrixCard are unaffected.
		twoCards.addAll(partnerTwoCards);
		for(Card twoCard : twoCards)
			types.add(twoCard.getType());
		
		return types;
	}
	
	/**
	 * Suits in which the player holds the ONE.
	 */
	private Vector<CARD_TYPE> getPriorityC(Player player)
	{
		Vector<CARD_TYPE> types = new Vector<CARD_TYPE>();
		Vector<Card> cards = getCardsWithValue(player, CARD_VALUE.ONE);
		
		for(Card card : cards)
			types.add(card.getType());
		
		return types;
	}

	private Vector<CARD_TYPE> getPriorityD(Player player)
	{
		Vector<CARD_TYPE> types = new Vector<CARD_TYPE>();
		Vector<Card> cards = getCardsWithValue(player, CARD_VALUE.THREE);
		
		for(Card card : cards)
			types.add(card.getType());
		
		return types;
	}
	
	/**
	 * Suits reported by getSmallestCards, that is, those where the player has a card below 6.
	 */
	private Vector<CARD_TYPE> getPriorityE(Player player)
	{
		Vector<CARD_TYPE> types = new Vector<CARD_TYPE>();
		Vector<Card> cards = getSmallestCards(player);
		
		for(Card card : cards)
			types.add(card.getType());
		
		return types;
	}

	/**
	 * Walks the tiers in order and returns the first card of possibleCards, in list order rather
	 * than by value, that fits the current tier; a later tier is tried only when no card fits an
	 * earlier one.
	 */
	@Override
	public Card getBestTrixCard(Player player,Vector<Card> possibleCards)throws Exception
	{
		// priority A: low card of a color where the player has the 3 and the partner the 2
		Vector<CARD_TYPE> bestTypes = getPriorityA(player); 
		if(bestTypes.size()>0)
			for(Card card:possibleCards)
				if(bestTypes.contains(card.getType()))
				{
					// Under 11 counts as low in every tier except C, which takes 11 or above.
					if(card.getCardValue()<11)
						return card;
				}
		// priority B: low card of a color where the player or partner has the 2
		bestTypes = getPriorityB(player); 
		if(bestTypes.size()>0)
			for(Card card:possibleCards)
				if(bestTypes.contains(card.getType()))
				{
					if(card.getCardValue()<11)
						return card;
				}
		// priority C: high card of a color where the player has the ace
		bestTypes = getPriorityC(player); 
		if(bestTypes.size()>0)
			for(Card card:possibleCards)
				if(bestTypes.contains(card.getType()))
				{
					if(card.getCardValue()>=11)
						return card;
				}
		// priority D: low card of a color where the player has the 3
		bestTypes = getPriorityD(player); 
		if(bestTypes.size()>0)
			for(Card card:possibleCards)
				if(bestTypes.contains(card.getType()))
				{
					if(card.getCardValue()<11)
						return card;
				}
		// priority E: low card of a color where the player has a small card
		bestTypes = getPriorityE(player); 
		if(bestTypes.size()>0)
			for(Card card:possibleCards)
				if(bestTypes.contains(card.getType()))
				{
					if(card.getCardValue()<11)
						return card;
				}
		// No tier matched. Example: the possible cards are a 7 and an 8 of a suit where the player
		// holds no TWO, THREE, ONE or card below 6 and the partner no TWO, so every tier skips
		// them.
		throw new Exception();
	}
}
